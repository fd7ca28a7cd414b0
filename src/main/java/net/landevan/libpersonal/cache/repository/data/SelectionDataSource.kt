/*
 * Holds a selection of conversation strings and of ids per numeric type, with a start, select-all
 * and commit flow plus reactive reads of conversations and selected ids.
 */
package net.landevan.libpersonal.cache.repository.data

import io.reactivex.Single

interface SelectionDataSource {
	/**
	 * This mutable list is read and replaced directly by the extension below.
	 */
	var conversations: List<String>

	fun observeConversations(): Single<List<String>>

	fun addConversation(conversation: String)
	fun toggleConversation(conversation: String)
	fun removeConversation(conversation: String)

	fun startSelection()

	fun selectAll()

	fun commitSelection()

	fun getSelectedIds(type: Int): Single<List<Long>>

	fun clearAllSelections()
	fun removeSelectedConversation(conversation: String)
	fun selectIds(ids: List<Long>, type: Int)
	fun clear()
	fun clearConversations()
}

/**
 * Assigns conversations, in the function form the SMS restore screen uses.
 */
fun SelectionDataSource.setConversations(selection: List<String>) {
	conversations = selection
}
