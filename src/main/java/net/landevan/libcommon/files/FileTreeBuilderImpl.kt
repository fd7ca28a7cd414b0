/*
 * Memberless implementation of FileTreeBuilder whose injectable no-argument constructor lets
 * Toothpick create it.
 */
package net.landevan.libcommon.files

import javax.inject.Inject

class FileTreeBuilderImpl @Inject constructor() : FileTreeBuilder
