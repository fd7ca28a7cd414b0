package net.landevan.libcontacts.operations

/**
 * Declares no members.
 */
interface IContactMatcher{

}
