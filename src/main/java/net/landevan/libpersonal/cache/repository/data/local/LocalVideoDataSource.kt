/*
 * Specialises the generic LocalDataSource contract to LocalVideoEntity rows, adding no members.
 */
package net.landevan.libpersonal.cache.repository.data.local

import net.landevan.libpersonal.data.dao.LocalVideoEntity

interface LocalVideoDataSource : LocalDataSource<LocalVideoEntity>
