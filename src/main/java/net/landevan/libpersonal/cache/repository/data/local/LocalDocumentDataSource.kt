/*
 * Local data-source contract specialised to document entities, served for type 4.
 */
package net.landevan.libpersonal.cache.repository.data.local

import net.landevan.libpersonal.data.dao.LocalDocumentEntity

interface LocalDocumentDataSource:LocalDataSource<LocalDocumentEntity>
