/*
 * Implements the empty StopInfoService and adds no behaviour of its own.
 */
package com.altafen.service.impl;

import com.altafen.service.StopInfoService;

public class StopInfoServiceImpl implements StopInfoService
{
}
