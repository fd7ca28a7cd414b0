/*
 * Memberless interface, implemented by FileTreeBuilderImpl.
 */
package net.landevan.libcommon.files

interface FileTreeBuilder
