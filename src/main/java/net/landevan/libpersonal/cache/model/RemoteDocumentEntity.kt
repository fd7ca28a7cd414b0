package net.landevan.libpersonal.cache.model

/** A document on the server (table `document` of the cache database). */
class RemoteDocumentEntity : RemoteMedia()
