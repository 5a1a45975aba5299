package com.umeng.comm.core.nets.responses;

/** Stand-in for the umeng community SDK's upload-token answer. */
public class TokenResponse {
}
