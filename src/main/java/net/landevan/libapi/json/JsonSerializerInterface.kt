/*
 * Declares a serializer type with no members, implemented by JsonSerializerAdapter.
 */
package net.landevan.libapi.json

interface JsonSerializerInterface
