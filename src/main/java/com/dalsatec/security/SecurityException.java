/*
 * Checked exception with a message, thrown when PIN encryption or PAN salt lookup fails.
 */
package com.dalsatec.security;

public class SecurityException extends Exception{
  private static final long serialVersionUID = 1L;
  
  public SecurityException(String message){
    super (message);
  }
}
