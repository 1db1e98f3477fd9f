/*
 * Supplies StudentCache objects, which need no dependencies. One shared factory object is returned
 * by create, but each get or provideInstance call still builds a new cache.
 */
package com.cyrovex.qrattendance;

import dagger.internal.Factory;

public final class StudentCache_Factory implements Factory<StudentCache> {
  private static final StudentCache_Factory INSTANCE = new StudentCache_Factory();

  @Override
  public StudentCache get() {
    return provideInstance();
  }

  public static StudentCache provideInstance() {
    return new StudentCache();
  }

  public static StudentCache_Factory create() {
    return INSTANCE;
  }

  public static StudentCache newStudentCache() {
    return new StudentCache();
  }
}
