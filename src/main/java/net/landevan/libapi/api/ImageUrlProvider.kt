/*
 * Declares an interface with no members; ImageUrlProviderImpl implements it.
 */
package net.landevan.libapi.api

interface ImageUrlProvider {

}
