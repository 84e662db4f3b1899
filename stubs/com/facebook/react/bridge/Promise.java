// Stand-in (stubs/) for React Native's Promise: the project only keeps one, it calls none of its members.
package com.facebook.react.bridge;

public interface Promise {
}
