/*
 * Saves one Usage snapshot and loads it back; load may return null.
 */
package net.landevan.libapi.quota

interface DiskUsageStore {
  
  fun persist(usage: Usage)
  
  fun load(): Usage?
  
}
