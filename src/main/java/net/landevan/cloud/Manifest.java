/*
 * Declares an empty nested permission class with no constants.
 */
package net.landevan.cloud;

public final class Manifest
{
  public static final class permission
  {
  }
}
