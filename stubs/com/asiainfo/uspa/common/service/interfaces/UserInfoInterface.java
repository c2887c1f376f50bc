/*
 * Stand-in for the outside user-service library's interface of a logged-in user, which no
 * registry serves. It holds only what this library calls; callers hand in their own
 * implementation.
 */
package com.asiainfo.uspa.common.service.interfaces;

public interface UserInfoInterface {
    String getSessionId();
}
