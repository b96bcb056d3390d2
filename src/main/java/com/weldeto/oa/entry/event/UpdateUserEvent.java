package com.weldeto.oa.entry.event;

/**
 * Posted after the user's profile changed, so screens showing it reload.
 */
public class UpdateUserEvent {
}
