package net.landevan.cloud.ui.collections.details

import m.a_2
import m.g_2

/**
 * Creates a new view model for the scope it is asked from, with no dependencies.
 */
class `CollectionDetailsViewModel$$Factory` : a_2<CollectionDetailsViewModel> {
  override fun a(scope: g_2) = CollectionDetailsViewModel()
  override fun a() = false
  override fun b(scope: g_2) = scope
  override fun b() = false
}
