/*
 * Compares a remote and a local list and reports the differences to a SyncOperation. Items equal
 * in both are dropped first. The leftovers are paired by position and reported as changes. Surplus
 * remote items are reported as added, and surplus local items as removed. sync works on copies, so
 * the caller's lists stay untouched.
 */
package net.landevan.libcommon.data

class SyncHelper<T>(private val operation: SyncOperation<in T>){

    private lateinit var remote: MutableList<T>
    private lateinit var local: MutableList<T>

    fun sync(remote: List<T>, local: List<T>){
        this.remote = remote.toMutableList()
        this.local = local.toMutableList()
        removeCommonItems()
        dispatchChanges()
    }

    private fun removeCommonItems(){
        val remoteIter = remote.iterator()
        while(remoteIter.hasNext()){
            val remoteItem = remoteIter.next()
            // Matching uses equals, and each matching remote item removes one equal local item, so
            // duplicates cancel one for one.
            if(local.contains(remoteItem)){
                local.remove(remoteItem)
                remoteIter.remove()
            }
        }
    }

    private fun dispatchChanges(){
        val remoteNr = remote.size
        val localNr = local.size

        if(remoteNr > localNr){
            for (i in 0 until localNr)
                operation.onChanged(remote[i], local[i])
            for (i in localNr until remoteNr)
                operation.onAdded(remote[i])
        }else if(remoteNr < localNr){
            for (i in 0 until remoteNr)
                operation.onChanged(remote[i], local[i])
            for (i in remoteNr until localNr)
                operation.onRemoved(local[i])
        }else{ //remoteNr == localNr
            for (i in 0 until localNr)
                operation.onChanged(remote[i], local[i])
        }
    }

    interface SyncOperation<T>{

        fun onAdded(item: T)
        fun onRemoved(item: T)
        fun onChanged(remoteItem: T, localItem: T)

    }

}
