/*
 * Converts bytes to standard Base64 text with '=' padding and back, using two lookup tables filled
 * once at class load. encode packs each three bytes into four characters and pads a last one or
 * two bytes; decode drops whitespace, checks every character and the padding form, and returns
 * null on malformed input instead of throwing. Both return null for null input.
 */
package com.ZalnoVan.util2;

public final class Base64Codec
{
  private static char padChar = '=';
  /**
   * Indexed by character code; -1 marks characters outside the alphabet, including '='.
   */
  private static byte[] decodeTable = new byte[128];
  private static char[] encodeTable = new char[64];

  private static void initTables()
  {
    // Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+' to 62 and '/' to 63, the
    // inverse of encodeTable.
    for (int i = 0; i < 128; i++)
      decodeTable[i] = -1;
    for (int j = 90; j >= 65; j--)
      decodeTable[j] = (byte)(j - 65);
    for (int k = 122; k >= 97; k--)
      decodeTable[k] = (byte)(26 + (k - 97));
    for (int m = 57; m >= 48; m--)
      decodeTable[m] = (byte)(52 + (m - 48));
    decodeTable[43] = 62;
    decodeTable[47] = 63;
    for (int n = 0; n <= 25; n++)
      encodeTable[n] = (char)(65 + n);
    int i1 = 26;
    int i2 = 0;
    while (i1 <= 51)
    {
      encodeTable[i1] = (char)(97 + i2);
      i1++;
      i2++;
    }
    int i3 = 52;
    int i4 = 0;
    while (i3 <= 61)
    {
      encodeTable[i3] = (char)(48 + i4);
      i3++;
      i4++;
    }
    encodeTable[62] = '+';
    encodeTable[63] = '/';
  }

  public static String encode(byte[] data)
  {
    if (data == null)
      return null;
    int bitCount = 8 * data.length;
    if (bitCount == 0)
      return "";
    int remainderBits = bitCount % 24;
    int groupCount = bitCount / 24;
    // Four characters per started three-byte group: 4 bytes give 32 bits, one full group plus 8
    // left over, so 8 characters.
    char[] encoded = new char[4 * (remainderBits != 0 ? groupCount + 1 : groupCount)];
    int dataIndex = 0;
    int charIndex = 0;
    for (int group = 0; group < groupCount; group++)
    {
      byte b1 = data[dataIndex++];
      byte b2 = data[dataIndex++];
      byte b3 = data[dataIndex++];
      byte low2 = (byte)(b2 & 0xF);
      byte low1 = (byte)(b1 & 0x3);
      // Shift as unsigned values when the sign bit is set
      byte high1 = (b1 & ~0x7F) == 0 ? (byte)(b1 >> 2) : (byte)((b1 >> 2) ^ 0xC0);
      // Same masking for four bits: 0x80 widens to 0xFFFFFF80, >> 4 gives 0xFFFFFFF8, and ^ 0xF0
      // leaves 8.
      byte high2 = (b2 & ~0x7F) == 0 ? (byte)(b2 >> 4) : (byte)((b2 >> 4) ^ 0xF0);
      byte high3 = (b3 & ~0x7F) == 0 ? (byte)(b3 >> 6) : (byte)((b3 >> 6) ^ 0xFC);
      // Worked example: "Man" (77, 97, 110) gives indices 19, 22, 5 and 46, which are "TWFu".
      encoded[charIndex++] = encodeTable[high1];
      encoded[charIndex++] = encodeTable[high2 | low1 << 4];
      encoded[charIndex++] = encodeTable[high3 | low2 << 2];
      encoded[charIndex++] = encodeTable[b3 & 0x3F];
    }
    // One leftover byte gives two characters and "==", two leftover bytes give three and one "=";
    // bit positions past the data are zero.
    if (remainderBits == 8)
    {
      byte b1 = data[dataIndex];
      byte low1 = (byte)(b1 & 0x3);
      byte high1 = (b1 & ~0x7F) == 0 ? (byte)(b1 >> 2) : (byte)((b1 >> 2) ^ 0xC0);
      encoded[charIndex++] = encodeTable[high1];
      encoded[charIndex++] = encodeTable[low1 << 4];
      encoded[charIndex] = padChar;
      encoded[charIndex + 1] = padChar;
    }
    else if (remainderBits == 16)
    {
      byte b1 = data[dataIndex];
      byte b2 = data[dataIndex + 1];
      byte low2 = (byte)(b2 & 0xF);
      byte low1 = (byte)(b1 & 0x3);
      byte high1 = (b1 & ~0x7F) == 0 ? (byte)(b1 >> 2) : (byte)((b1 >> 2) ^ 0xC0);
      byte high2 = (b2 & ~0x7F) == 0 ? (byte)(b2 >> 4) : (byte)((b2 >> 4) ^ 0xF0);
      encoded[charIndex++] = encodeTable[high1];
      encoded[charIndex++] = encodeTable[high2 | low1 << 4];
      encoded[charIndex] = encodeTable[low2 << 2];
      encoded[charIndex + 1] = padChar;
    }
    return new String(encoded);
  }

  private static boolean isPadding(char ch)
  {
    return ch == padChar;
  }

  private static boolean isValidChar(char ch)
  {
    return (ch < 128) && (decodeTable[ch] != -1);
  }

  public static byte[] decode(String encoded)
  {
    if (encoded == null)
      return null;
    char[] chars = encoded.toCharArray();
    int length;
    if (chars == null)
    {
      length = 0;
    }
    else
    {
      // Strip whitespace in place
      length = 0;
      for (int i = 0; i < chars.length; i++)
      {
        char ch = chars[i];
        if (!(ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t'))
          chars[length++] = chars[i];
      }
    }
    // Length is counted after whitespace removal, so "TW Fu" with a space still decodes.
    if (length % 4 != 0)
      return null;
    int quadCount = length / 4;
    if (quadCount == 0)
      return new byte[0];
    byte[] decoded = new byte[quadCount * 3];
    int charIndex = 0;
    int byteIndex = 0;
    int quad;
    // Every quad but the last must be four alphabet characters; the last is handled below because
    // only it may carry padding.
    for (quad = 0; quad < quadCount - 1; quad++)
    {
      char c1 = chars[charIndex++];
      if (!isValidChar(c1))
        return null;
      char c2 = chars[charIndex++];
      if (!isValidChar(c2))
        return null;
      char c3 = chars[charIndex++];
      if (!isValidChar(c3))
        return null;
      char c4 = chars[charIndex++];
      if (!isValidChar(c4))
        return null;
      byte v1 = decodeTable[c1];
      byte v2 = decodeTable[c2];
      byte v3 = decodeTable[c3];
      byte v4 = decodeTable[c4];
      // Tracing "TWFu": 19, 22, 5, 46 rebuild 77, 97, 110, the cast trimming 5 << 6 | 46 = 366 to
      // 110. Shift binds tighter than &, so the middle term is (v3 >> 2) & 0xF.
      decoded[byteIndex++] = (byte)(v1 << 2 | v2 >> 4);
      decoded[byteIndex++] = (byte)((v2 & 0xF) << 4 | v3 >> 2 & 0xF);
      decoded[byteIndex++] = (byte)(v3 << 6 | v4);
    }
    char c1 = chars[charIndex++];
    if (!isValidChar(c1))
      return null;
    char c2 = chars[charIndex++];
    if (!isValidChar(c2))
      return null;
    byte v1 = decodeTable[c1];
    byte v2 = decodeTable[c2];
    char c3 = chars[charIndex];
    char c4 = chars[charIndex + 1];
    // A last quad with no padding fills the full quadCount * 3 bytes already allocated.
    if (isValidChar(c3) && isValidChar(c4))
    {
      byte v3 = decodeTable[c3];
      byte v4 = decodeTable[c4];
      decoded[byteIndex] = (byte)(v1 << 2 | v2 >> 4);
      decoded[byteIndex + 1] = (byte)((v2 & 0xF) << 4 | v3 >> 2 & 0xF);
      decoded[byteIndex + 2] = (byte)(v4 | v3 << 6);
      return decoded;
    }
    if (isPadding(c3) && isPadding(c4))
    {
      // With "==" only 8 of the 12 bits carry data, so the four unused bits of v2 must be zero or
      // the text is rejected.
      if ((v2 & 0xF) != 0)
        return null;
      byte[] result = new byte[quad * 3 + 1];
      System.arraycopy(decoded, 0, result, 0, quad * 3);
      result[byteIndex] = (byte)(v1 << 2 | v2 >> 4);
      return result;
    }
    if (!isPadding(c3) && isPadding(c4))
    {
      byte v3 = decodeTable[c3];
      // With one "=" 16 of the 18 bits carry data, so the two low bits of v3 must be zero.
      if ((v3 & 0x3) != 0)
        return null;
      byte[] result = new byte[quad * 3 + 2];
      System.arraycopy(decoded, 0, result, 0, quad * 3);
      result[byteIndex] = (byte)(v1 << 2 | v2 >> 4);
      result[byteIndex + 1] = (byte)((v2 & 0xF) << 4 | v3 >> 2 & 0xF);
      return result;
    }
    // Padding followed by data, such as "AB=C", returns null here.
    return null;
  }

  /**
   * Sits after the table fields so their arrays exist when initTables fills them, since static
   * initializers run in text order.
   */
  static
  {
    initTables();
  }
}
