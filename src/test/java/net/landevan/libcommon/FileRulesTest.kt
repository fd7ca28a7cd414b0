/*
 * Checks the file helpers on a real TemporaryFolder: free-space limits, the resume offset of a
 * partial download, moving a file with MIME lookup, and byte-size formatting.
 */
package net.landevan.libcommon

import net.landevan.libcommon.files.NoSpaceException
import net.landevan.libcommon.files.calculateOffset
import net.landevan.libcommon.files.canFitFile
import net.landevan.libcommon.files.hasEnoughFreeSpace
import net.landevan.libcommon.files.throwIfCannotFit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FileRulesTest {
  @get:Rule val folder = TemporaryFolder()

  /**
   * Passes only if block throws a T. The message names the actual throwable, and a block that
   * throws nothing fails with the expected type's name.
   */
  private inline fun <reified T : Throwable> fails(block: () -> Unit) {
    try { block() } catch (e: Throwable) { assertTrue("$e", e is T); return }
    throw AssertionError("expected ${T::class.simpleName}")
  }

  @Test fun freeSpaceKeepsAFloorOfOneHundredMebibytes() {
    val dir = folder.root
    dir.hasEnoughFreeSpace()
    assertTrue(dir.canFitFile(1024, true))
    // With 1 GiB free, (1024 − 100) MiB / 2 + 1 byte is 462 MiB plus a byte. That fits on its own,
    // but with true the expected need is doubled, which lands one or two bytes over what the floor
    // leaves.
    val half = (dir.freeSpace - 100L * 1024 * 1024) / 2 + 1
    assertTrue(dir.canFitFile(half, false))
    assertFalse(dir.canFitFile(half, true))
    fails<NoSpaceException> { dir.throwIfCannotFit(dir.freeSpace, false) }
    // A size of zero is rejected as an argument error rather than answered with false.
    fails<IllegalArgumentException> { dir.canFitFile(0, false) }
    fails<IllegalArgumentException> { folder.newFile().hasEnoughFreeSpace() }
  }

  @Test fun downloadOffsetResumesOnlyAPartialFile() {
    val file = File(folder.root, "part")
    // A missing file gives offset 0, and the file is created.
    assertEquals(0, file.calculateOffset(10))
    assertTrue(file.exists())
    file.writeBytes(ByteArray(4))
    assertEquals(4, file.calculateOffset(10))
    file.writeBytes(ByteArray(10))
    // A file of exactly the expected size resumes at its end. A file larger than expected is
    // emptied and restarts at 0.
    assertEquals(10, file.calculateOffset(10))
    file.writeBytes(ByteArray(12))
    assertEquals(0, file.calculateOffset(10))
    assertEquals(0, file.length())
  }

  @Test fun moveRenamesOrReportsTheFailure() {
    val source = folder.newFile("a.tmp").apply { writeText("x") }
    val target = File(folder.root, "a.json")
    source.moveTo(target)
    assertEquals("x", target.readText())
    assertEquals("application/json", target.mimeType)
    fails<FileMoveFailedException> { source.moveTo(File(folder.root, "missing/b")) }
  }

  @Test fun dataSizesUseBinaryOrDecimalUnits() {
    // Pins the decimal separator to '.', as in "1.5".
    Locale.setDefault(Locale.US)
    assertEquals("1023 B", DataSizeUtils.formatBytes(1023L))
    // 1536 / 1024 gives 1.5 KiB. The true flag below switches to powers of 1000, so 1 500 000
    // gives 1.5 MB.
    assertEquals("1.5 KiB", DataSizeUtils.formatBytes(1536L))
    assertEquals("1.5 MB", DataSizeUtils.formatBytes(1_500_000L, true))
    assertEquals("2.0 GiB", DataSizeUtils.formatBytes(2.0 * 1024 * 1024 * 1024))
  }
}
