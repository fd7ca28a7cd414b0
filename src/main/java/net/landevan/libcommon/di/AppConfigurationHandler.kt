/*
 * Declares an interface with no members, so it only marks types.
 */
package net.landevan.libcommon.di

interface AppConfigurationHandler
