/*
 * Carries a mutable search keyword and a fixed device string, both empty by default.
 */
package net.landevan.cloud.ui.content.contacts

data class SavedContractFilteringModel(
        var keyword: String = "",
        val device: String = "")
