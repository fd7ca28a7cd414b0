/*
 * Stand-in for the native library "ccm" (libccm.so) that net.landevan.ccm.NativeCCM and
 * crypt_utils.NativeDecryptionHelper load. Written from those callers: AES-CCM in the format of
 * the project's Java crypt/CCM (B0 carries the plaintext length plus the tag, the additional data
 * is always one length-prefixed, zero-padded block run, counter blocks start at A0 and the tag is
 * Y xor S0), so either side decrypts what the other encrypts. Keys, IVs and additional data are
 * passed as raw bytes. OpenSSL does the AES block.
 */
#include <jni.h>
#include <openssl/aes.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define OK 0
#define INPUT_ERROR -1
#define OUTPUT_ERROR -2
#define MALLOC_ERROR -3
#define IVLENGTH_ERROR -4
#define TAGLENGTH_ERROR -5
#define INVALIDTAG_ERROR -6
#define WRITE_ERROR -7
#define CANCELLED_BY_USER -10
#define CHUNK 65536

typedef struct {
    AES_KEY key;
    unsigned char iv[13];
    int ivLen;
    unsigned char aData[0xFEFF];
    int aDataLen;
    int tagLen;
    int64_t total;     /* length written into B0: plaintext plus tag */
    int64_t done;      /* plaintext bytes processed */
    int started;       /* B0 and the additional data are in the MAC */
    unsigned char y[16], ctr[16], s0[16];
} ccm_t;

static void xor_encrypt(ccm_t *c, unsigned char *y, const unsigned char *block) {
    for (int i = 0; i < 16; i++) y[i] ^= block[i];
    AES_encrypt(y, y, &c->key);
}

/* Counter block A0, and S0 = E(A0) that masks the tag. */
static void start_counter(ccm_t *c) {
    memset(c->ctr, 0, 16);
    c->ctr[0] = (unsigned char) ((15 - c->ivLen - 1) & 7);
    memcpy(c->ctr + 1, c->iv, c->ivLen);
    AES_encrypt(c->ctr, c->s0, &c->key);
}

static int ccm_init(ccm_t *c, const unsigned char *key, int keyLen, const unsigned char *iv, int ivLen,
                    const unsigned char *aData, int aDataLen, int tagLen, int64_t total) {
    if (ivLen < 7 || ivLen > 13) return IVLENGTH_ERROR;
    if (tagLen < 4 || tagLen > 16 || tagLen % 2) return TAGLENGTH_ERROR;
    if (aDataLen < 0 || aDataLen > 0xFEFF) return INPUT_ERROR;
    memset(c, 0, sizeof(*c));
    if (AES_set_encrypt_key(key, keyLen * 8, &c->key) != 0) return INPUT_ERROR;
    memcpy(c->iv, iv, ivLen);
    c->ivLen = ivLen;
    memcpy(c->aData, aData, aDataLen);
    c->aDataLen = aDataLen;
    c->tagLen = tagLen;
    c->total = total;
    start_counter(c);
    return OK;
}

/* B0 and the additional data go into the MAC in front of the first message block. */
static void mac_header(ccm_t *c) {
    unsigned char b[16] = {0};
    int q = 15 - c->ivLen;
    int64_t length = c->total;
    b[0] = (unsigned char) ((c->aDataLen > 0) << 6 | (((c->tagLen - 2) / 2) & 7) << 3 | ((q - 1) & 7));
    memcpy(b + 1, c->iv, c->ivLen);
    for (int k = 0; k < q; k++, length >>= 8) b[15 - k] = (unsigned char) (length & 0xFF);
    xor_encrypt(c, c->y, b);

    int prefix = c->aDataLen > 0 ? 2 : 1, n = prefix + c->aDataLen, pos = 0;
    unsigned char a[0xFEFF + 2] = {0};
    if (c->aDataLen > 0) {
        a[0] = (unsigned char) (c->aDataLen >> 8);
        a[1] = (unsigned char) c->aDataLen;
    }
    memcpy(a + prefix, c->aData, c->aDataLen);
    for (; pos < n; pos += 16) {
        memset(b, 0, 16);
        memcpy(b, a + pos, n - pos < 16 ? n - pos : 16);
        xor_encrypt(c, c->y, b);
    }
    c->started = 1;
}

/* En- or decrypts len bytes in place, folding the plaintext into the CBC-MAC. */
static void ccm_process(ccm_t *c, unsigned char *data, int64_t len, int decrypt) {
    if (!c->started) mac_header(c);
    for (int64_t pos = 0; pos < len; pos += 16) {
        int n = len - pos < 16 ? (int) (len - pos) : 16;
        unsigned char s[16], plain[16] = {0};
        for (int j = 15; j > 0; j--) if (++c->ctr[j] != 0) break;
        AES_encrypt(c->ctr, s, &c->key);
        if (!decrypt) memcpy(plain, data + pos, n);
        for (int i = 0; i < n; i++) data[pos + i] ^= s[i];
        if (decrypt) memcpy(plain, data + pos, n);
        xor_encrypt(c, c->y, plain);
    }
    c->done += len;
}

static void ccm_tag(ccm_t *c, unsigned char *tag) {
    for (int i = 0; i < 16; i++) tag[i] = c->y[i] ^ c->s0[i];
}

/* ---- helpers over Java values ---- */

typedef struct {
    JNIEnv *env;
    jobject helper;   /* NativeDecryptionHelper, or NULL */
    jmethodID progress, cancelled;
} callbacks_t;

static int init_from_java(JNIEnv *env, ccm_t *c, jbyteArray key, jbyteArray iv, jbyteArray aData, int tagLen, int64_t total) {
    if (!key || !iv) return INPUT_ERROR;
    jbyte *k = (*env)->GetByteArrayElements(env, key, NULL);
    jbyte *v = (*env)->GetByteArrayElements(env, iv, NULL);
    jbyte *a = aData ? (*env)->GetByteArrayElements(env, aData, NULL) : NULL;
    int result = ccm_init(c, (unsigned char *) k, (*env)->GetArrayLength(env, key), (unsigned char *) v,
                          (*env)->GetArrayLength(env, iv), (unsigned char *) a,
                          a ? (*env)->GetArrayLength(env, aData) : 0, tagLen, total);
    (*env)->ReleaseByteArrayElements(env, key, k, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, iv, v, JNI_ABORT);
    if (a) (*env)->ReleaseByteArrayElements(env, aData, a, JNI_ABORT);
    return result;
}

static char *utf(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

static int64_t file_size(FILE *f) {
    if (fseek(f, 0, SEEK_END) != 0) return -1;
    int64_t size = ftell(f);
    rewind(f);
    return size;
}

/*
 * Streams a file through CCM. Encrypting appends the tag; decrypting (out may be NULL to only
 * verify) checks the tag against the file's last 16 bytes, or against expected when given, and
 * returns INVALIDTAG_ERROR on a mismatch.
 */
static int crypt_file(JNIEnv *env, const char *inPath, const char *outPath, jbyteArray key, jbyteArray iv,
                      jbyteArray aData, int decrypt, callbacks_t *cb, const unsigned char *expected) {
    FILE *in = inPath ? fopen(inPath, "rb") : NULL;
    if (!in) return INPUT_ERROR;
    int64_t size = file_size(in), plain = decrypt ? size - 16 : size;
    ccm_t *c = malloc(sizeof(ccm_t));
    unsigned char *buf = malloc(CHUNK);
    FILE *out = NULL;
    int result = plain < 0 ? INPUT_ERROR : (!c || !buf) ? MALLOC_ERROR
                 : init_from_java(env, c, key, iv, aData, 16, plain + 16);
    if (result == OK && outPath && !(out = fopen(outPath, "wb"))) result = OUTPUT_ERROR;
    for (int64_t pos = 0; result == OK && pos < plain;) {
        size_t n = fread(buf, 1, plain - pos < CHUNK ? (size_t) (plain - pos) : CHUNK, in);
        if (n == 0) { result = INPUT_ERROR; break; }
        ccm_process(c, buf, n, decrypt);
        if (out && fwrite(buf, 1, n, out) != n) result = WRITE_ERROR;
        pos += n;
        if (cb && cb->helper) {
            (*env)->CallVoidMethod(env, cb->helper, cb->progress, (jlong) pos, (jlong) plain);
            if ((*env)->CallBooleanMethod(env, cb->helper, cb->cancelled)) result = CANCELLED_BY_USER;
        }
    }
    if (result == OK) {
        unsigned char tag[16], stored[16];
        ccm_tag(c, tag);
        if (!decrypt) {
            if (out && fwrite(tag, 1, 16, out) != 16) result = WRITE_ERROR;
        } else if (fread(stored, 1, 16, in) != 16) {
            result = INPUT_ERROR;
        } else if (memcmp(tag, expected ? expected : stored, 16) != 0) {
            result = INVALIDTAG_ERROR;
        }
    }
    if (out && fclose(out) != 0 && result == OK) result = WRITE_ERROR;
    fclose(in);
    free(c);
    free(buf);
    return result;
}

static jint crypt_paths(JNIEnv *env, jstring from, jstring to, jbyteArray key, jbyteArray iv, jbyteArray aData,
                        int decrypt, callbacks_t *cb) {
    char *in = utf(env, from), *out = utf(env, to);
    int result = crypt_file(env, in, out, key, iv, aData, decrypt, cb, NULL);
    free(in);
    free(out);
    return result;
}

static jbyteArray crypt_memory(JNIEnv *env, jbyteArray key, jbyteArray iv, jbyteArray aData, jbyteArray data,
                               jint len, int decrypt) {
    int64_t plain = decrypt ? len - 16 : len;
    ccm_t *c = malloc(sizeof(ccm_t));
    if (plain < 0 || !c || init_from_java(env, c, key, iv, aData, 16, plain + 16) != OK) return free(c), NULL;
    unsigned char *buf = malloc(plain + 16);
    if (!buf) return free(c), NULL;
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) buf);
    ccm_process(c, buf, plain, decrypt);
    unsigned char tag[16];
    ccm_tag(c, tag);
    jbyteArray result = NULL;
    if (!decrypt) {
        memcpy(buf + plain, tag, 16);
        result = (*env)->NewByteArray(env, (jsize) (plain + 16));
        (*env)->SetByteArrayRegion(env, result, 0, (jsize) (plain + 16), (jbyte *) buf);
    } else if (memcmp(tag, buf + plain, 16) == 0) {
        result = (*env)->NewByteArray(env, (jsize) plain);
        (*env)->SetByteArrayRegion(env, result, 0, (jsize) plain, (jbyte *) buf);
    }
    free(c);
    free(buf);
    return result;
}

static jbyteArray bytes(JNIEnv *env, const unsigned char *data, int len) {
    jbyteArray array = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *) data);
    return array;
}

/* ---- net.landevan.ccm.NativeCCM ---- */

JNIEXPORT jlong JNICALL Java_net_landevan_ccm_NativeCCM_CCMCryptInitWithKey(
        JNIEnv *env, jclass cls, jbyteArray key, jbyteArray iv, jbyteArray aData, jint tagLen, jlong fileLength,
        jstring file) {
    ccm_t *c = malloc(sizeof(ccm_t));
    if (!c) return MALLOC_ERROR;
    int result = init_from_java(env, c, key, iv, aData, tagLen, fileLength + tagLen);
    if (result != OK) return free(c), result;
    return (jlong) (intptr_t) c;
}

/*
 * Encrypts the chunk of plainLength bytes in the direct buffer in place. The chunk that ends the
 * file gets the tag after it. Returns the number of bytes now in the buffer.
 */
JNIEXPORT jlong JNICALL Java_net_landevan_ccm_NativeCCM_encryptChunked(
        JNIEnv *env, jclass cls, jlong handle, jlong fileLength, jlong offset, jlong plainLength, jobject buffer) {
    ccm_t *c = (ccm_t *) (intptr_t) handle;
    unsigned char *data = (*env)->GetDirectBufferAddress(env, buffer);
    jlong capacity = (*env)->GetDirectBufferCapacity(env, buffer);
    if (!c || !data || plainLength < 0 || offset != c->done) return INPUT_ERROR;
    int last = offset + plainLength == fileLength;
    if (plainLength + (last ? c->tagLen : 0) > capacity) return OUTPUT_ERROR;
    ccm_process(c, data, plainLength, 0);
    if (!last) return plainLength;
    unsigned char tag[16];
    ccm_tag(c, tag);
    memcpy(data + plainLength, tag, c->tagLen);
    return plainLength + c->tagLen;
}

/* The state file holds everything but the key, which the caller brings again on load. */
JNIEXPORT jint JNICALL Java_net_landevan_ccm_NativeCCM_saveState(JNIEnv *env, jclass cls, jstring stateFile, jlong handle) {
    ccm_t *c = (ccm_t *) (intptr_t) handle;
    char *path = utf(env, stateFile);
    FILE *f = path ? fopen(path, "wb") : NULL;
    free(path);
    if (!c || !f) return f ? (fclose(f), INPUT_ERROR) : OUTPUT_ERROR;
    int ok = fwrite("CCM1", 1, 4, f) == 4
             && fwrite(&c->ivLen, sizeof(int), 1, f) == 1 && fwrite(c->iv, 1, c->ivLen, f) == (size_t) c->ivLen
             && fwrite(&c->aDataLen, sizeof(int), 1, f) == 1
             && fwrite(c->aData, 1, c->aDataLen, f) == (size_t) c->aDataLen
             && fwrite(&c->tagLen, sizeof(int), 1, f) == 1 && fwrite(&c->total, 8, 1, f) == 1
             && fwrite(&c->done, 8, 1, f) == 1 && fwrite(&c->started, sizeof(int), 1, f) == 1
             && fwrite(c->y, 1, 16, f) == 16 && fwrite(c->ctr, 1, 16, f) == 16;
    return fclose(f) == 0 && ok ? OK : WRITE_ERROR;
}

/* Loads a saved state into the engine behind handle and returns that handle. */
JNIEXPORT jlong JNICALL Java_net_landevan_ccm_NativeCCM_loadState(JNIEnv *env, jclass cls, jstring stateFile, jlong handle) {
    ccm_t *c = (ccm_t *) (intptr_t) handle, s;
    char *path = utf(env, stateFile), magic[4];
    FILE *f = path ? fopen(path, "rb") : NULL;
    free(path);
    if (!c || !f) return f ? (fclose(f), INPUT_ERROR) : INPUT_ERROR;
    s = *c;
    int ok = fread(magic, 1, 4, f) == 4 && memcmp(magic, "CCM1", 4) == 0
             && fread(&s.ivLen, sizeof(int), 1, f) == 1 && s.ivLen >= 7 && s.ivLen <= 13
             && fread(s.iv, 1, s.ivLen, f) == (size_t) s.ivLen
             && fread(&s.aDataLen, sizeof(int), 1, f) == 1 && s.aDataLen >= 0 && s.aDataLen <= 0xFEFF
             && fread(s.aData, 1, s.aDataLen, f) == (size_t) s.aDataLen
             && fread(&s.tagLen, sizeof(int), 1, f) == 1 && fread(&s.total, 8, 1, f) == 1
             && fread(&s.done, 8, 1, f) == 1 && fread(&s.started, sizeof(int), 1, f) == 1
             && fread(s.y, 1, 16, f) == 16 && fread(s.ctr, 1, 16, f) == 16;
    fclose(f);
    if (!ok) return INPUT_ERROR;
    unsigned char ctr[16];
    memcpy(ctr, s.ctr, 16);
    start_counter(&s);
    memcpy(s.ctr, ctr, 16);
    *c = s;
    return handle;
}

JNIEXPORT jlong JNICALL Java_net_landevan_ccm_NativeCCM_stateOffset(JNIEnv *env, jclass cls, jlong handle) {
    return ((ccm_t *) (intptr_t) handle)->done;
}

JNIEXPORT jbyteArray JNICALL Java_net_landevan_ccm_NativeCCM_stateIv(JNIEnv *env, jclass cls, jlong handle) {
    ccm_t *c = (ccm_t *) (intptr_t) handle;
    return bytes(env, c->iv, c->ivLen);
}

JNIEXPORT jbyteArray JNICALL Java_net_landevan_ccm_NativeCCM_stateaData(JNIEnv *env, jclass cls, jlong handle) {
    ccm_t *c = (ccm_t *) (intptr_t) handle;
    return bytes(env, c->aData, c->aDataLen);
}

JNIEXPORT void JNICALL Java_net_landevan_ccm_NativeCCM_freeCCMEngine(JNIEnv *env, jclass cls, jlong handle) {
    free((ccm_t *) (intptr_t) handle);
}

JNIEXPORT jbyteArray JNICALL Java_net_landevan_ccm_NativeCCM_encryptInMemory(
        JNIEnv *env, jclass cls, jbyteArray key, jbyteArray iv, jbyteArray aData, jbyteArray data, jint len) {
    return crypt_memory(env, key, iv, aData, data, len, 0);
}

/* Returns the plaintext, or null when the tag does not match. */
JNIEXPORT jbyteArray JNICALL Java_net_landevan_ccm_NativeCCM_decryptInMemory(
        JNIEnv *env, jclass cls, jbyteArray key, jbyteArray iv, jbyteArray aData, jbyteArray data, jint len) {
    return crypt_memory(env, key, iv, aData, data, len, 1);
}

JNIEXPORT jint JNICALL Java_net_landevan_ccm_NativeCCM_encryptFile(
        JNIEnv *env, jclass cls, jstring from, jstring to, jbyteArray key, jbyteArray iv, jbyteArray aData) {
    return crypt_paths(env, from, to, key, iv, aData, 0, NULL);
}

JNIEXPORT jint JNICALL Java_net_landevan_ccm_NativeCCM_decryptFile(
        JNIEnv *env, jclass cls, jstring from, jstring to, jbyteArray key, jbyteArray iv, jbyteArray aData) {
    return crypt_paths(env, from, to, key, iv, aData, 1, NULL);
}

/*
 * Checks a stored file (ciphertext and its tag) against the tag the caller expects. The additional
 * data is the decimal size of the file, as EncryptionParameters writes it.
 */
JNIEXPORT jint JNICALL Java_net_landevan_ccm_NativeCCM_verifyTagWithFileURL(
        JNIEnv *env, jclass cls, jstring file, jbyteArray key, jbyteArray iv, jbyteArray tag) {
    char *path = utf(env, file), size[32];
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (!f || !tag || (*env)->GetArrayLength(env, tag) != 16) return free(path), f ? fclose(f) : 0, INPUT_ERROR;
    snprintf(size, sizeof(size), "%lld", (long long) file_size(f));
    fclose(f);
    unsigned char expected[16];
    (*env)->GetByteArrayRegion(env, tag, 0, 16, (jbyte *) expected);
    int result = crypt_file(env, path, NULL, key, iv, bytes(env, (unsigned char *) size, (int) strlen(size)), 1, NULL,
                            expected);
    free(path);
    return result;
}

/* ---- net.landevan.ccm.crypt_utils.NativeDecryptionHelper ---- */

static callbacks_t helper_callbacks(JNIEnv *env, jobject helper) {
    jclass cls = (*env)->GetObjectClass(env, helper);
    callbacks_t cb = {env, helper, (*env)->GetMethodID(env, cls, "updateProgress", "(JJ)V"),
                      (*env)->GetMethodID(env, cls, "isCancelled", "()Z")};
    return cb;
}

JNIEXPORT jint JNICALL Java_net_landevan_ccm_crypt_1utils_NativeDecryptionHelper_verifyTag(
        JNIEnv *env, jobject self, jstring in, jbyteArray key, jbyteArray iv, jbyteArray aData) {
    callbacks_t cb = helper_callbacks(env, self);
    return crypt_paths(env, in, NULL, key, iv, aData, 1, &cb);
}

JNIEXPORT jint JNICALL Java_net_landevan_ccm_crypt_1utils_NativeDecryptionHelper_decryptFile(
        JNIEnv *env, jobject self, jstring in, jstring out, jbyteArray key, jbyteArray iv, jbyteArray aData) {
    callbacks_t cb = helper_callbacks(env, self);
    return crypt_paths(env, in, out, key, iv, aData, 1, &cb);
}
