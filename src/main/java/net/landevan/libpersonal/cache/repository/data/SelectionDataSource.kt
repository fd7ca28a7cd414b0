package net.landevan.libpersonal.cache.repository.data

import e.a.w

interface SelectionDataSource {
	var conversations: List<String>

	fun observeConversations(): w<List<String>>

	fun addConversation(conversation: String)
	fun toggleConversation(conversation: String)
	fun removeConversation(conversation: String)

	fun startSelection()
	fun stopSelection()

	fun selectAll()

	fun commitSelection()

	fun getSelectedIds(type: Int): w<List<Long>>

	fun clearAllSelections()
	fun removeSelectedConversation(conversation: String)
	fun selectIds(ids: List<Long>, type: Int)
	fun clear()
}
