/*
 * An empty interface; it declares no methods to implement.
 */
package com.altafen.service;

public interface StopInfoService 
{
}
