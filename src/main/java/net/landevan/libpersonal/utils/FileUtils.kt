package net.landevan.libpersonal.utils

import java.io.File
import java.io.FilenameFilter

class FileUtils {
    /**
     * Recursively collects filtered files in the [inputDirectory].
     *
     * @param inputDirectory the directory to be searched
     * @param filenameFilters a list of filters by filename
     * @param depth levels down to scan for files. A negative value of [depth] defines unlimited depth
     * @return a collection of filtered files
     */
    private fun collectFiles(inputDirectory: File, filenameFilters: Array<out FilenameFilter>, depth: Int): Collection<File> {
        val result = ArrayList<File>()

        inputDirectory.listFiles()?.forEach { file ->
            // applying acceptance logic ...
            val acceptedFilters = arrayListOf<FilenameFilter>()
            // A file is added once per accepting filter, so it can appear more than once in the
            // result.
            filenameFilters.forEach { filter ->
                if (filter.accept(inputDirectory, file.name))
                    acceptedFilters.add(filter)
            }

            acceptedFilters.forEach {
                result.add(file)
            }

            // escaping endless recursion...
            // 1. if depth is negative, consider it unlimited depth
            // 2. if depth reached 0, abort recursion
            // 3. if depth is greater than 0 and the file is not a directory, abort recursion
            // 4. traverse to the next level of nesting
            if (depth < 0 || depth > 0 && file.isDirectory)
                result.addAll(collectFiles(file, filenameFilters, depth - 1))
        }

        return result
    }

    /**
     * Same depth rule as collectFiles: a negative depth scans every level.
     */
    fun listFilesAsArray(directory: File, filter: Array<out FilenameFilter>, depth: Int): Array<File> {
        val files = collectFiles(directory, filter, depth)
        return files.toTypedArray()
    }
}
