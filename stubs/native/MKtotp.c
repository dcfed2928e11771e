/*
 * Stand-in for the maker's native MKtotp library, which cannot be had here; it is not that
 * library. It implements the two JNI functions of com.dalterio.mktotpJNI:
 *   MKEncryptedDataOTP     - encrypts data with a key made from a TOTP code (HMAC-SHA1 over
 *                            workingID + rnd and the current 30-second time step, 6 digits) and
 *                            appends an 8-byte check value (HMAC of the plain data under that key).
 *   MKDecryptedDataOTP_new - tries each time step from currentTime to currentTime + timestep
 *                            (timestep may be negative) with count-digit codes, and returns the
 *                            plain data of the first step whose check value matches, else null.
 * Built by the Maven build into target/native/libMKtotp.so.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define TIME_STEP 30
#define ENC_DIGITS 6
#define CHECK_LEN 8

#define ROL(x, n) (((x) << (n)) | ((x) >> (32 - (n))))

static void sha1(const uint8_t *msg, size_t len, uint8_t out[20])
{
	uint32_t h[5] = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
	size_t total = ((len + 8) / 64 + 1) * 64;
	uint8_t *buf = calloc(total, 1);
	uint64_t bits = (uint64_t) len * 8;
	size_t i, off;
	int t;

	memcpy(buf, msg, len);
	buf[len] = 0x80;
	for (i = 0; i < 8; i++)
		buf[total - 1 - i] = (uint8_t) (bits >> (8 * i));

	for (off = 0; off < total; off += 64) {
		uint32_t w[80], a = h[0], b = h[1], c = h[2], d = h[3], e = h[4], f, k, tmp;
		for (t = 0; t < 16; t++)
			w[t] = (uint32_t) buf[off + 4 * t] << 24 | (uint32_t) buf[off + 4 * t + 1] << 16
				| (uint32_t) buf[off + 4 * t + 2] << 8 | buf[off + 4 * t + 3];
		for (t = 16; t < 80; t++)
			w[t] = ROL(w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16], 1);
		for (t = 0; t < 80; t++) {
			if (t < 20) { f = (b & c) | (~b & d); k = 0x5A827999; }
			else if (t < 40) { f = b ^ c ^ d; k = 0x6ED9EBA1; }
			else if (t < 60) { f = (b & c) | (b & d) | (c & d); k = 0x8F1BBCDC; }
			else { f = b ^ c ^ d; k = 0xCA62C1D6; }
			tmp = ROL(a, 5) + f + e + k + w[t];
			e = d; d = c; c = ROL(b, 30); b = a; a = tmp;
		}
		h[0] += a; h[1] += b; h[2] += c; h[3] += d; h[4] += e;
	}
	free(buf);
	for (t = 0; t < 20; t++)
		out[t] = (uint8_t) (h[t / 4] >> (24 - 8 * (t % 4)));
}

static void hmac_sha1(const uint8_t *key, size_t klen, const uint8_t *msg, size_t mlen, uint8_t out[20])
{
	uint8_t k[64] = {0}, inner[20], outer[84];
	uint8_t *buf = malloc(64 + mlen);
	int i;

	if (klen > 64)
		sha1(key, klen, k);
	else
		memcpy(k, key, klen);
	for (i = 0; i < 64; i++)
		buf[i] = k[i] ^ 0x36;
	memcpy(buf + 64, msg, mlen);
	sha1(buf, 64 + mlen, inner);
	free(buf);
	for (i = 0; i < 64; i++)
		outer[i] = k[i] ^ 0x5c;
	memcpy(outer + 64, inner, 20);
	sha1(outer, 84, out);
}

/* RFC 6238 code for one time step, as a zero-padded decimal string of digits characters. */
static void totp(const uint8_t *secret, size_t slen, int64_t step, int digits, char *code)
{
	uint8_t counter[8], h[20];
	uint64_t mod = 1;
	uint32_t bin;
	int i, off;

	for (i = 0; i < 8; i++)
		counter[i] = (uint8_t) ((uint64_t) step >> (56 - 8 * i));
	hmac_sha1(secret, slen, counter, 8, h);
	off = h[19] & 0x0f;
	bin = (uint32_t) (h[off] & 0x7f) << 24 | (uint32_t) h[off + 1] << 16 | (uint32_t) h[off + 2] << 8 | h[off + 3];
	for (i = 0; i < digits; i++)
		mod *= 10;
	sprintf(code, "%0*llu", digits, (unsigned long long) (bin % mod));
}

/* XORs data with a key stream of HMAC(code, secret + block number) blocks. */
static void keystream_xor(const char *code, const uint8_t *secret, size_t slen, const uint8_t *in, uint8_t *out, size_t len)
{
	uint8_t *msg = malloc(slen + 4), block[20];
	uint32_t n;
	size_t i;

	memcpy(msg, secret, slen);
	for (i = 0; i < len; i++) {
		if (i % 20 == 0) {
			n = (uint32_t) (i / 20);
			msg[slen] = n >> 24; msg[slen + 1] = n >> 16; msg[slen + 2] = n >> 8; msg[slen + 3] = n;
			hmac_sha1((const uint8_t *) code, strlen(code), msg, slen + 4, block);
		}
		out[i] = in[i] ^ block[i % 20];
	}
	free(msg);
}

/* secret = workingID followed by rnd */
static uint8_t *make_secret(JNIEnv *env, jstring workingID, jstring rnd, size_t *slen)
{
	const char *id = (*env)->GetStringUTFChars(env, workingID, NULL);
	const char *r = (*env)->GetStringUTFChars(env, rnd, NULL);
	size_t il = strlen(id), rl = strlen(r);
	uint8_t *secret = malloc(il + rl + 1);

	memcpy(secret, id, il);
	memcpy(secret + il, r, rl);
	*slen = il + rl;
	(*env)->ReleaseStringUTFChars(env, workingID, id);
	(*env)->ReleaseStringUTFChars(env, rnd, r);
	return secret;
}

JNIEXPORT jbyteArray JNICALL Java_com_dalterio_mktotpJNI_MKEncryptedDataOTP(JNIEnv *env, jclass cls,
	jstring workingID, jstring rnd, jbyteArray data, jint datalength)
{
	size_t slen;
	uint8_t *secret = make_secret(env, workingID, rnd, &slen);
	uint8_t *plain = malloc(datalength + 1), *out = malloc(datalength + CHECK_LEN), check[20];
	char code[24];
	jbyteArray result;

	(*env)->GetByteArrayRegion(env, data, 0, datalength, (jbyte *) plain);
	totp(secret, slen, (int64_t) time(NULL) / TIME_STEP, ENC_DIGITS, code);
	keystream_xor(code, secret, slen, plain, out, datalength);
	hmac_sha1((const uint8_t *) code, strlen(code), plain, datalength, check);
	memcpy(out + datalength, check, CHECK_LEN);

	result = (*env)->NewByteArray(env, datalength + CHECK_LEN);
	(*env)->SetByteArrayRegion(env, result, 0, datalength + CHECK_LEN, (jbyte *) out);
	free(secret);
	free(plain);
	free(out);
	return result;
}

JNIEXPORT jbyteArray JNICALL Java_com_dalterio_mktotpJNI_MKDecryptedDataOTP_1new(JNIEnv *env, jclass cls,
	jint count, jlong currentTime, jint timestep, jstring workingID, jstring rnd, jbyteArray data, jint datalength)
{
	size_t slen, len;
	uint8_t *secret, *in, *plain, check[20];
	int64_t step, last, dir;
	char code[24];
	jbyteArray result = NULL;

	if (datalength < CHECK_LEN)
		return NULL;
	len = datalength - CHECK_LEN;
	secret = make_secret(env, workingID, rnd, &slen);
	in = malloc(datalength);
	plain = malloc(len + 1);
	(*env)->GetByteArrayRegion(env, data, 0, datalength, (jbyte *) in);

	step = (int64_t) currentTime / TIME_STEP;
	last = ((int64_t) currentTime + timestep) / TIME_STEP;
	dir = last >= step ? 1 : -1;
	for (;; step += dir) {
		totp(secret, slen, step, count, code);
		keystream_xor(code, secret, slen, in, plain, len);
		hmac_sha1((const uint8_t *) code, strlen(code), plain, len, check);
		if (memcmp(check, in + len, CHECK_LEN) == 0) {
			result = (*env)->NewByteArray(env, len);
			(*env)->SetByteArrayRegion(env, result, 0, len, (jbyte *) plain);
			break;
		}
		if (step == last)
			break;
	}
	free(secret);
	free(in);
	free(plain);
	return result;
}
