/*
 * Computes the MD5 digest of a string's default-charset bytes and returns it as 32 uppercase hex
 * characters. getDigest resets the chaining state and passes the bytes to update, which buffers
 * them and runs processBlock on each full 64-byte block. finish then pads the data, appends the
 * bit count and writes the state out as the 16 digest bytes. The state, bit count and buffer are
 * static, so every Md5 object shares them, and each digest relies on reset running first.
 */
package com.weldeto.oa.util;

public class Md5 {

   // Md5的单例模式
   public static Md5 getInstance() {
      // Creates the shared instance lazily without locking; reset clears the shared state even
      // when the instance already exists.
      if (instance == null) {
         instance = new Md5();
      }
      reset();
      return instance;
   }

   
   // 返回十六进制形式的摘要
   public String getDigest(String s) {
      reset();

      byte[] bytes = s.getBytes();
      update(bytes, bytes.length);
      finish();
      // convert to hex
      hexDigest = "";
      for (int i = 0; i < 16; i++)
    	  hexDigest += toHex(digest[i]);

      return hexDigest;

   }
   
   public static String toHex(byte b) {
      char hexDigit[] = {
         '0','1','2','3','4','5','6','7','8','9',
         'A', 'B', 'C', 'D', 'E', 'F' };
      // The high nibble comes first. For (byte) 0xAB, int promotion gives 0xFFFFFFAB, >>> 4 then &
      // 0x0f gives 0xA, and & 0x0f alone gives 0xB, so the result is "AB".
      char[] array = { hexDigit[(b >>> 4) & 0x0f], hexDigit[b & 0x0f] };
      return new String(array);
   }

   // 无参数的构造函数
   public Md5() {
      reset();
   }

   // singleton
   public static Md5 instance;

   private byte[] digest = new byte[16];

   public String hexDigest;

   /**
    * finish reads this as padding, a 0x80 byte followed by zeros; update takes only its first
    * padLen bytes, which is at most 64.
    */
   static final byte[] padding = { (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

   /**
    * 重置位计数与状态
    */
   private static void reset() {
      // Restores the fixed starting values of the four chaining words and zeroes the bit count,
      // which is split across two longs.
      bitCount[0] = bitCount[1] = 0;

      state[0] = 0x67452301L;
      state[1] = 0xefcdab89L;
      state[2] = 0x98badcfeL;
      state[3] = 0x10325476L;
   }

   // 状态 A、B、C、D
   private static long[] state = new long[4];

   // 已处理的位数（低位、高位）
   private static long[] bitCount = new long[2];

   // 64 bytes, as bytes
   private static byte[] buffer = new byte[64];

   /**
    * Takes each bit from y where x has a 1 and from z where x has a 0.
    */
   private long  funcF(long x, long y, long z) {
      return (x & y) | ((~x) & z);
   }

   /**
    * Takes each bit from x where z has a 1 and from y where z has a 0.
    */
   private long  funcG(long x, long y, long z) {
      return (x & z) | (y & (~z));
   }

   private long  funcH(long x, long y, long z) {
      return x ^ y ^ z;
   }

   private long  funcI(long x, long y, long z) {
      return y ^ (x | (~z));
   }

   // s:循环左移位数   t：常量
   private long  roundF(long a, long b, long c, long d, long x,
                               long s, long t) {
      // The int cast cuts the sum to 32 bits, the sum is rotated left by s, and b is added. The
      // long result may carry above 32 bits, which the next int cast or longsToBytes drops. For s
      // = 7 the top 7 bits of the sum move to the bottom.
      int sum = (int) (a + funcF(b, c, d) + x + t);
      long ret = (sum >>> (int) (32 - s)) | (sum << (int) s);
      return  b + ret;
   }

   private long  roundG(long a, long b, long c, long d, long x,
                               long s, long t) {
      int sum = (int) (a + funcG(b, c, d) + x + t);
      long ret = (sum >>> (int) (32 - s)) | (sum << (int) s);
      return  b + ret;
   }

   private long  roundH(long a, long b, long c, long d, long x,
                               long s, long t) {
      int sum = (int) (a + funcH(b, c, d) + x + t);
      long ret = (sum >>> (int) (32 - s)) | (sum << (int) s);
      return  b + ret;
   }

   private long  roundI(long a, long b, long c, long d, long x,
                               long s, long t) {
      int sum = (int) (a + funcI(b, c, d) + x + t);
      long ret = (sum >>> (int) (32 - s)) | (sum << (int) s);
      return  b + ret;
   }

   // 处理一个64字节的数据块
   private void processBlock(byte[] data) {
      long a, b, c, d;

      // Works on copies of the four state words and adds them back at the end, so a block changes
      // the state only through those final sums.
      a = state[0];
      b = state[1];
      c = state[2];
      d = state[3];

      // Reads the 64-byte block as 16 little-endian 32-bit words held in longs.
      long[] x = new long[16];
      bytesToLongs(x, data, 64);

      // Sixteen funcF steps take the words in order. Each line rotates which of a, b, c and d is
      // updated, and the shift and constant change per step.
      a = roundF(a, b, c, d, x[ 0], 7,  0xd76aa478L);
      d = roundF(d, a, b, c, x[ 1], 12, 0xe8c7b756L);
      c = roundF(c, d, a, b, x[ 2], 17, 0x242070dbL);
      b = roundF(b, c, d, a, x[ 3], 22, 0xc1bdceeeL);
      a = roundF(a, b, c, d, x[ 4], 7,  0xf57c0fafL);
      d = roundF(d, a, b, c, x[ 5], 12, 0x4787c62aL);
      c = roundF(c, d, a, b, x[ 6], 17, 0xa8304613L);
      b = roundF(b, c, d, a, x[ 7], 22, 0xfd469501L);
      a = roundF(a, b, c, d, x[ 8], 7,  0x698098d8L);
      d = roundF(d, a, b, c, x[ 9], 12, 0x8b44f7afL);
      c = roundF(c, d, a, b, x[10], 17, 0xffff5bb1L);
      b = roundF(b, c, d, a, x[11], 22, 0x895cd7beL);
      a = roundF(a, b, c, d, x[12], 7,  0x6b901122L);
      d = roundF(d, a, b, c, x[13], 12, 0xfd987193L);
      c = roundF(c, d, a, b, x[14], 17, 0xa679438eL);
      b = roundF(b, c, d, a, x[15], 22, 0x49b40821L);

      // The funcG, funcH and funcI groups reuse the same words in other orders, each with its own
      // shifts and constants, for 64 steps in all.
      a = roundG(a, b, c, d, x[ 1], 5,  0xf61e2562L);
      d = roundG(d, a, b, c, x[ 6], 9,  0xc040b340L);
      c = roundG(c, d, a, b, x[11], 14, 0x265e5a51L);
      b = roundG(b, c, d, a, x[ 0], 20, 0xe9b6c7aaL);
      a = roundG(a, b, c, d, x[ 5], 5,  0xd62f105dL);
      d = roundG(d, a, b, c, x[10], 9,  0x02441453L);
      c = roundG(c, d, a, b, x[15], 14, 0xd8a1e681L);
      b = roundG(b, c, d, a, x[ 4], 20, 0xe7d3fbc8L);
      a = roundG(a, b, c, d, x[ 9], 5,  0x21e1cde6L);
      d = roundG(d, a, b, c, x[14], 9,  0xc33707d6L);
      c = roundG(c, d, a, b, x[ 3], 14, 0xf4d50d87L);
      b = roundG(b, c, d, a, x[ 8], 20, 0x455a14edL);
      a = roundG(a, b, c, d, x[13], 5,  0xa9e3e905L);
      d = roundG(d, a, b, c, x[ 2], 9,  0xfcefa3f8L);
      c = roundG(c, d, a, b, x[ 7], 14, 0x676f02d9L);
      b = roundG(b, c, d, a, x[12], 20, 0x8d2a4c8aL);

      a = roundH(a, b, c, d, x[ 5], 4,  0xfffa3942L);
      d = roundH(d, a, b, c, x[ 8], 11, 0x8771f681L);
      c = roundH(c, d, a, b, x[11], 16, 0x6d9d6122L);
      b = roundH(b, c, d, a, x[14], 23, 0xfde5380cL);
      a = roundH(a, b, c, d, x[ 1], 4,  0xa4beea44L);
      d = roundH(d, a, b, c, x[ 4], 11, 0x4bdecfa9L);
      c = roundH(c, d, a, b, x[ 7], 16, 0xf6bb4b60L);
      b = roundH(b, c, d, a, x[10], 23, 0xbebfbc70L);
      a = roundH(a, b, c, d, x[13], 4,  0x289b7ec6L);
      d = roundH(d, a, b, c, x[ 0], 11, 0xeaa127faL);
      c = roundH(c, d, a, b, x[ 3], 16, 0xd4ef3085L);
      b = roundH(b, c, d, a, x[ 6], 23, 0x04881d05L);
      a = roundH(a, b, c, d, x[ 9], 4,  0xd9d4d039L);
      d = roundH(d, a, b, c, x[12], 11, 0xe6db99e5L);
      c = roundH(c, d, a, b, x[15], 16, 0x1fa27cf8L);
      b = roundH(b, c, d, a, x[ 2], 23, 0xc4ac5665L);

      a = roundI(a, b, c, d, x[ 0], 6,  0xf4292244L);
      d = roundI(d, a, b, c, x[ 7], 10, 0x432aff97L);
      c = roundI(c, d, a, b, x[14], 15, 0xab9423a7L);
      b = roundI(b, c, d, a, x[ 5], 21, 0xfc93a039L);
      a = roundI(a, b, c, d, x[12], 6,  0x655b59c3L);
      d = roundI(d, a, b, c, x[ 3], 10, 0x8f0ccc92L);
      c = roundI(c, d, a, b, x[10], 15, 0xffeff47dL);
      b = roundI(b, c, d, a, x[ 1], 21, 0x85845dd1L);
      a = roundI(a, b, c, d, x[ 8], 6,  0x6fa87e4fL);
      d = roundI(d, a, b, c, x[15], 10, 0xfe2ce6e0L);
      c = roundI(c, d, a, b, x[ 6], 15, 0xa3014314L);
      b = roundI(b, c, d, a, x[13], 21, 0x4e0811a1L);
      a = roundI(a, b, c, d, x[ 4], 6,  0xf7537e82L);
      d = roundI(d, a, b, c, x[11], 10, 0xbd3af235L);
      c = roundI(c, d, a, b, x[ 2], 15, 0x2ad7d2bbL);
      b = roundI(b, c, d, a, x[ 9], 21, 0xeb86d391L);

      state[0] += a;
      state[1] += b;
      state[2] += c;
      state[3] += d;

   }

   // 把byte按无符号数转换为long
   public static long  toUnsigned(byte b) {
      // Maps a signed byte to 0..255, so -1 becomes 255 and 127 stays 127.
      return b >= 0 ? b : 256 + b;
   }


   /**
    * Appends len bytes of b to the running message. index, taken from the bit count before it is
    * raised, is how many bytes already wait in buffer (0..63).
    */
   private void update(byte[] b, int len) {
      byte[] block = new byte[64];

      // update number of bytes
      int index = (int) (bitCount[0] >>> 3) & 0x3f;

      // The count is kept in bits. len << 3 is added to bitCount[0], a carry goes to bitCount[1]
      // when the new low value ends smaller than the amount added, and len >>> 29 adds the part of
      // len * 8 above 32 bits.
      long bits;
      // update number of bits
      if ((bitCount[0] += (bits = len << 3)) < bits) {
         bitCount[1]++;
      }	// overflow to msw

      bitCount[1] += (len >>> 29);

      int partLen = 64 - index;
      int i = 0;

      // When the new bytes complete the buffer, it is filled and processed, and each further whole
      // block is processed directly from b. For len 100 and an empty buffer, bytes 0..63 go
      // through buffer, the loop stops because 64 + 63 is not below 100, and the last 36 bytes are
      // buffered at position 0.
      if (len >= partLen) {

         copyBytes(buffer, b, index, 0, partLen);

         processBlock(buffer);

         for (i = partLen; i + 63 < len; i += 64) {

            copyBytes(block, b, 0, i, 64);
            processBlock(block);
         }

         index = 0;
      }
      // buffer remaining input
      copyBytes(buffer, b, index, i, len - i);

   }

   /**
    * 复制字节数组
    * @param to
    * @param from
    * @param to_pos
    * @param from_pos
    * @param len
    */
   private void copyBytes(byte[] to, byte[] from, int to_pos, int from_pos, int len) {
      for (int i = 0; i < len; i++)
         to[to_pos + i] = from[from_pos + i];
   }

   /**
    * 字节转换
    * @param buf
    * @param longs
    * @param buf_len
    */
   private void longsToBytes(byte[] buf, long[] longs, int buf_len) {
      // Writes the low 32 bits of each long as four bytes, least significant first. buf_len must
      // be a multiple of 4, and longs must hold buf_len / 4 values.
      int pos = 0;
      for (int i = 0; i < buf_len; i += 4) {
         long l = longs[pos++];
         buf[i] = (byte) (l & 0xFF);
         buf[i + 1] = (byte) ((l >>> 8) & 0xFF);
         buf[i + 2] = (byte) ((l >>> 16) & 0xFF);
         buf[i + 3] = (byte) ((l >>> 24) & 0xFF);
      }
   }

   /**
    * 字节转换
    * @param longs
    * @param buf
    * @param buf_len
    */
   private void bytesToLongs(long[] longs, byte[] buf, int buf_len) {
      int pos = 0;
      for (int i = 0; i < buf_len; i += 4) {
         // Builds each word from four bytes, least significant first; toUnsigned keeps the sign
         // bits from spreading into the higher bytes.
         long l = toUnsigned(buf[i]) | toUnsigned(buf[i + 1])
            << 8 | toUnsigned(buf[i + 2]) << 16 | toUnsigned(buf[i + 3]) << 24;
         longs[pos++] = l;
      }
   }

   private void finish() {
      byte bits[] = new byte[8];

      // The bit count is captured before padding because update raises it; its two longs give the
      // 8 length bytes.
      longsToBytes(bits, bitCount, 8);

      int index = (int) (bitCount[0] >>> 3) & 0x3f;
      // Pads so the length ends at 56 modulo 64, which leaves room for the 8 length bytes. Index 3
      // gets 53 bytes, and index 60 gets 60 bytes (120 in total, which is 56 mod 64). At least one
      // padding byte is always added.
      int padLen = (index < 56) ? (56 - index) : (120 - index);
      update(padding, padLen);
      update(bits, 8);

      longsToBytes(digest, state, 16);
   }

}
