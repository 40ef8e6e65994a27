/*
 * Callback contract a scanner implements to receive scanned files with two long values, byte-array
 * string tags, MIME types and no-media folders.
 */
package io.vov.vitamio;

public abstract interface MediaScannerClient
{
  public abstract void addNoMediaFolder(String paramString);

  public abstract void handleStringTag(String paramString1, byte[] paramArrayOfByte, String paramString2);

  public abstract void scanFile(String paramString, long paramLong1, long paramLong2);

  public abstract void setMimeType(String paramString);
}
