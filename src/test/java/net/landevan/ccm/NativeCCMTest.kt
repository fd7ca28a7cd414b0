/*
 * Checks that NativeCCM and the Java CCM code produce and accept the same bytes, in memory and on
 * files. Also checks that NativeDecryptionHelper reports status and progress, that chunked
 * encryption resumes after release, and that a changed byte or a different key is caught.
 * javaEncrypt is the reference that every comparison uses.
 */
package net.landevan.ccm

import android.util.Base64
import net.landevan.ccm.crypt.CCM
import net.landevan.ccm.crypt_utils.EncryptionDecryptionHelper
import net.landevan.ccm.crypt_utils.NativeDecryptionHelper
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class NativeCCMTest {
  private val app = RuntimeEnvironment.getApplication()
  private val key = Base64.encodeToString(Random(3).nextBytes(16), Base64.NO_WRAP)
  /**
   * 100,003 bytes is twelve 8192-byte pieces and 1,699 more, so the last piece is short.
   */
  private val plain = Random(4).nextBytes(100_003)
  private val params = EncryptionParameters.generate(plain.size.toLong(), key)

  private fun javaEncrypt(data: ByteArray, p: EncryptionParameters): ByteArray {
    // Sized for the data plus the 16-byte tag that is appended after the pieces.
    val ccm = CCM(p, data.size + 16L)
    val out = Buffer()
    data.asList().chunked(8192).forEach { out.write(ccm.update(it.toByteArray(), it.size), 0, it.size) }
    return out.write(ccm.tag).readByteArray()
  }

  private fun javaDecrypt(file: File, p: EncryptionParameters) = ByteArrayOutputStream().also {
    EncryptionDecryptionHelper().decryptWithSize(file.inputStream(), file.length(), it, p)
  }.toByteArray()

  /**
   * Writes only when data is given; without data it just names a file, such as an output that
   * another call fills.
   */
  private fun file(name: String, data: ByteArray? = null) = File(app.cacheDir, name).apply { data?.let { writeBytes(it) } }

  @Test fun nativeAndJavaReadEachOther() {
    val native = NativeCCM.encryptInMemory(params.getKey(), params.getIv(), params.getAData(), plain, plain.size)
    assertArrayEquals(javaEncrypt(plain, params), native)
    assertArrayEquals(plain, NativeCCM.decryptInMemory(params.getKey(), params.getIv(), params.getAData(), native, native.size))

    // Expects status 0 here; the output is then decrypted by the Java helper.
    assertEquals(0, NativeCCM.encryptFile(file("plain", plain).path, file("native.enc").path, params.getKey(), params.getIv(), params.getAData()))
    assertArrayEquals(plain, javaDecrypt(file("native.enc"), params))

    val statuses = mutableListOf<Int>()
    val progress = mutableListOf<Long>()
    NativeDecryptionHelper().apply {
      setDecryptionStatusListener { statuses += it }
      setDecryptProgressListener { done, _ -> progress += done }
      decrypt(file("java.enc", javaEncrypt(plain, params)), file("out"), params)
    }
    assertArrayEquals(plain, file("out").readBytes())
    // The status listener sees these four codes in this order during one decryption.
    assertEquals(listOf(1, 2, 3, 4), statuses)
    // Progress ends at the plaintext size, without the tag.
    assertEquals(plain.size.toLong(), progress.last())
  }

  @Test fun chunkedEncryptionResumesAfterReleaseAndItsTagIsChecked() {
    val big = Random(5).nextBytes(1_500_000)
    val source = file("video.mp4", big)
    val first = CCMEngine(app).createChunkedEncryption(2, source, key, null)
    first.open()
    val sent = Buffer()
    assertTrue(first.encryptTo(sent))
    first.release()

    val second = CCMEngine(app).createChunkedEncryption(2, source, key, null)
    // After release the second engine still resumes at 1,048,576; of the 1,500,000 bytes, 451,424
    // plus the tag are left for it.
    assertEquals(1_048_576L, second.open())
    while (second.remaining > 0) second.encryptTo(sent)
    val result = sent.readByteArray()
    assertArrayEquals(javaEncrypt(big, second.parameters), result)

    val stored = file("video.enc", result)
    // The tag is the last 16 bytes of the stream.
    val tag = result.copyOfRange(result.size - 16, result.size)
    assertEquals(0, NativeCCM.verifyTagWithFileURL(stored.path, second.parameters.getKey(), second.parameters.getIv(), tag))
    // One ciphertext byte is changed while the tag is kept, and verification now returns -6
    // instead of 0.
    result[1000] = (result[1000] + 1).toByte()
    stored.writeBytes(result)
    assertEquals(-6, NativeCCM.verifyTagWithFileURL(stored.path, second.parameters.getKey(), second.parameters.getIv(), tag))
  }

  @Test fun aWrongKeyFailsDecryption() {
    // Same IV and associated data, with only the key replaced.
    val wrong = EncryptionParameters(params.ivBase64, params.getaDataString(), Base64.encodeToString(ByteArray(16), Base64.NO_WRAP))
    val cipher = NativeCCM.encryptInMemory(params.getKey(), params.getIv(), params.getAData(), plain, plain.size)
    assertNull(NativeCCM.decryptInMemory(wrong.getKey(), wrong.getIv(), wrong.getAData(), cipher, cipher.size))
    val helper = NativeDecryptionHelper()
    try {
      helper.decrypt(file("wrong.enc", cipher), file("wrong.out"), wrong)
      fail()
    } catch (expected: NativeDecryptionHelper.InvalidTagException) {}
    // After the thrown exception the helper is left in its ERROR status.
    assertEquals(NativeDecryptionHelper.Status.ERROR, helper.status)
  }
}
