/*
 * Groups selected photo, video, music and document ids; it counts as empty only when all four
 * lists are empty.
 */
package net.landevan.libpersonal.features.transfers.downloads

class RestoreSelectionModel(
   val photoIds: List<Long>,
   val videoIds: List<Long>,
   val musicIds: List<Long>,
   val documentIds: List<Long>
) {

   fun isEmpty(): Boolean {
      return photoIds.isEmpty() && videoIds.isEmpty() && musicIds.isEmpty() && documentIds.isEmpty()
   }
}
