/*
 * Checks CCMEngine's chunked encryption of a file. open gives the offset to resume from, each
 * encryptTo writes one chunk, and a new engine for the same id resumes from the last checkpoint
 * with the same parameters. The joined output is compared with CCM run over the whole file, then
 * decrypted back.
 */
package net.landevan.ccm

import android.util.Base64
import net.landevan.ccm.crypt.CCM
import net.landevan.ccm.crypt_utils.EncryptionDecryptionHelper
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class JavaChunkedEncryptionTest {
  private val app = RuntimeEnvironment.getApplication()
  private val key = Base64.encodeToString(Random(1).nextBytes(16), Base64.NO_WRAP)
  /**
   * Seeded, so key and data are the same on every run; 2,500,000 bytes is two full 1,048,576-byte
   * chunks and 402,848 bytes more.
   */
  private val plain = Random(2).nextBytes(2_500_000)
  private val file = File(app.cacheDir, "photo.jpg").apply { writeBytes(plain) }

  private fun engine(progress: MutableList<Pair<Long, Long>> = mutableListOf()) =
      CCMEngine(app).createChunkedEncryption(1, file, key) { done, total -> progress += done to total }

  @Test fun encryptsInChunksAndResumesFromTheLastCheckpoint() {
    val first = engine()
    assertEquals(0, first.open())
    val sent = Buffer()
    assertTrue(first.encryptTo(sent))
    assertEquals(1_048_576L, sent.size)
    // the run stops inside the second chunk, after the checkpoint was moved aside
    first.setInterruptAt(1_500_000)
    try { first.encryptTo(Buffer()); fail() } catch (expected: IOException) {}

    val progress = mutableListOf<Pair<Long, Long>>()
    val second = engine(progress)
    // The new engine resumes after the first chunk, not at 1,500,000 where the earlier run
    // stopped.
    assertEquals(1_048_576L, second.open())
    assertArrayEquals(first.parameters.getIv(), second.parameters.getIv())
    // The rest goes into the same buffer as the first chunk, so sent holds one whole stream; the
    // interrupted run's bytes went to a discarded buffer.
    while (second.remaining > 0) second.encryptTo(sent)
    // Progress counts the 16-byte tag: 2,500,016 of 2,500,016 at the end.
    assertEquals(plain.size + 16L to plain.size + 16L, progress.last())
    assertTrue(progress.all { (done, total) -> done <= total })

    val ccm = CCM(first.parameters, plain.size + 16L)
    val expected = Buffer()
    // The reference is one CCM pass in 8192-byte pieces, followed by the tag.
    plain.asList().chunked(8192).forEach { expected.write(ccm.update(it.toByteArray(), it.size), 0, it.size) }
    expected.write(ccm.tag)
    assertArrayEquals(expected.readByteArray(), sent.copy().readByteArray())

    val out = ByteArrayOutputStream()
    EncryptionDecryptionHelper().decryptWithSize(ByteArrayInputStream(sent.readByteArray()), plain.size + 16L, out, second.parameters)
    assertArrayEquals(plain, out.toByteArray())
  }

  @Test fun encryptingBeforeOpenFails() {
    try { engine().encryptTo(Buffer()); fail() } catch (expected: RuntimeException) {}
  }

  @Test fun parametersSurviveTheirTextForm() {
    val generated = EncryptionParameters.generate(100, key)
    assertEquals(10, generated.getIv().size)
    assertEquals("116", generated.getaDataString())
    val rebuilt = EncryptionParameters(generated.ivBase64, generated.getaDataString(), key)
    assertArrayEquals(generated.getIv(), rebuilt.getIv())
    assertArrayEquals(generated.getAData(), rebuilt.getAData())
    assertArrayEquals(Base64.decode(key, Base64.NO_WRAP), rebuilt.getKey())
  }
}
