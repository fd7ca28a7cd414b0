/*
 * Binds the generic LocalDataSource contract to LocalMusicEntity without adding any members.
 */
package net.landevan.libpersonal.cache.repository.data.local

import net.landevan.libpersonal.data.dao.LocalMusicEntity

interface LocalMusicDataSource : LocalDataSource<LocalMusicEntity>
