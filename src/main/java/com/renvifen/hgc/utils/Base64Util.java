/*
 * Encodes bytes as Base64 text using lookup tables built once in a static initializer. Each 3
 * input bytes become 4 characters, and a trailing 1 or 2 bytes become 4 characters padded with
 * '='. A null input gives null and an empty array gives an empty string.
 */
package com.renvifen.hgc.utils;

public final class Base64Util {
	private static byte[] DECODE_TABLE;// 解码查找表
	private static char[] ENCODE_TABLE; // 编码查找表
	private static char PAD_CHAR = '=';

	/**
	 * 初始化查找表
	 */
	static {
		// Entries for ASCII codes that are not Base64 characters stay -1.
		DECODE_TABLE = new byte[128];
		ENCODE_TABLE = new char[64];

		int i;
		for (i = 0; i < 128; i++) {
			DECODE_TABLE[i] = (byte) -1;
		}

		// A to Z map to 0 to 25, a to z to 26 to 51 ('\032' is 26), 0 to 9 to 52 to 61 ('4' is
		// 52), and '+' and '/' to 62 and 63 ('>' and '?').
		for (i = 'Z'; i >= 'A'; i--)
			DECODE_TABLE[i] = (byte) (i - 'A');
		for (i = 'z'; i >= 'a'; i--)
			DECODE_TABLE[i] = (byte) ('\032' + i - 97);
		for (i = '9'; i >= '0'; i--)
			DECODE_TABLE[i] = (byte) ('4' + i - 48);

		DECODE_TABLE['+'] = '>';
		DECODE_TABLE['/'] = '?';

		// The encode table is the reverse: indexes 0 to 25 hold 'A' to 'Z', 26 to 51 hold 'a' to
		// 'z', 52 to 61 hold '0' to '9', then '+' and '/'.
		for (i = 0; i <= 25; i++)
			ENCODE_TABLE[i] = (char) ('A' + i);

		int j = 26;
		for (i = 0; j <= 51; i++) {
			ENCODE_TABLE[j] = (char) ('a' + i);
			j++;
		}

		j = 52;
		for (i = 0; j <= 61; i++) {
			ENCODE_TABLE[j] = (char) ('0' + i);
			j++;
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * 将字节数组转换为base64字符串
	 *
	 * @param binArray 字节数组
	 * @return 字符串
	 */
	public static String encode(byte[] binArray) {

		if (binArray == null)
			return null;

		int size = binArray.length * 8;
		if (size == 0) {
			return "";
		}

		// mod is 0, 8 or 16 leftover bits; e.g. 5 bytes give 40 bits, j = 1 full group and mod 16,
		// so the output is 2 × 4 = 8 chars.
		int mod = size % 24;
		int j = size / 24;

		int num = mod != 0 ? j + 1 : j;
		final char[] outArray = new char[num * 4];
		int out = 0;
		int apos = 0;

		for (int i = 0; i < j; ++i) {
			final byte curByte1 = (binArray[apos++]);
			final byte curByte2 = (binArray[apos++]);
			final byte curByte3 = (binArray[apos++]);
			final byte lower = (byte) (((curByte1 & (byte) 0x00000003)));
			final byte upper = (byte) (((curByte2 & (byte) 0x0000000F)));
			// Bytes are signed and >> copies the sign bit, so for negative bytes the XOR clears
			// the copied bits: 0xFF is -1, -1 >> 2 is -1, and XOR 0xC0 leaves 63.
			final byte b6 = ((curByte1 & (byte) 0x00000080) == (byte) 0) ? (byte) ((curByte1) >> 2)
					: (byte) (((curByte1) >> 2) ^ (byte) 0x000000C0);
			final byte b7 = ((curByte2 & (byte) 0x00000080) == (byte) 0) ? (byte) ((curByte2) >> 4)
					: (byte) (((curByte2) >> 4) ^ (byte) 0x000000F0);
			final byte b8 = ((curByte3 & (byte) 0x00000080) == (byte) 0) ? (byte) ((curByte3) >> 6)
					: (byte) (((curByte3) >> 6) ^ (byte) 0x000000FC);
			outArray[out++] = ENCODE_TABLE[b6];
			// The second char joins the low 2 bits of byte 1 with the top 4 of byte 2; the third
			// joins the low 4 of byte 2 with the top 2 of byte 3; the fourth is byte 3's low 6
			// bits.
			outArray[out++] = ENCODE_TABLE[b7 | (lower << 4)];
			outArray[out++] = ENCODE_TABLE[b8 | (upper << 2)];
			outArray[out++] = ENCODE_TABLE[curByte3 & (byte) 0x0000003F];
		}

		// One leftover byte yields 2 chars and two '='; two leftover bytes yield 3 chars and one
		// '='.
		if (mod == 8) {
			final byte byte1 = (binArray[apos++]);
			final byte lower = (byte) ((byte1 & (byte) 0x00000003));
			final byte b6 = ((byte1 & (byte) 0x00000080) == (byte) 0) ? (byte) ((byte1) >> 2)
					: (byte) (((byte1) >> 2) ^ (byte) 0x000000C0);
			outArray[out++] = ENCODE_TABLE[b6];
			outArray[out++] = ENCODE_TABLE[lower << 4];
			outArray[out++] = PAD_CHAR;
			outArray[out++] = PAD_CHAR;
		} else if (mod == 16) {
			final byte byte1 = (binArray[apos++]);
			final byte byte2 = (binArray[apos++]);
			final byte lower = (byte) ((byte2 & (byte) 0x0000000F));
			final byte upper = (byte) ((byte1 & (byte) 0x00000003));

			final byte b6 = ((byte1 & (byte) 0x00000080) == (byte) 0) ? (byte) ((byte1) >> 2)
					: (byte) (((byte1) >> 2) ^ (byte) 0x000000C0);
			final byte b7 = ((byte2 & (byte) 0x00000080) == (byte) 0) ? (byte) ((byte2) >> 4)
					: (byte) (((byte2) >> 4) ^ (byte) 0x000000F0);
			outArray[out++] = ENCODE_TABLE[b6];
			outArray[out++] = ENCODE_TABLE[b7 | (upper << 4)];
			outArray[out++] = ENCODE_TABLE[lower << 2];
			outArray[out++] = PAD_CHAR;
		}

		return new String(outArray);
	}
}
