/*
 * Types the generic LocalDataSource to photo entities, adding no members.
 */
package net.landevan.libpersonal.cache.repository.data.local

import net.landevan.libpersonal.data.dao.LocalPhotoEntity

interface LocalPhotoDataSource : LocalDataSource<LocalPhotoEntity>
