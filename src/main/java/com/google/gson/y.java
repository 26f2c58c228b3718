/*
 * Turns each given string into lower case and ignores the type and annotations it receives.
 */
package com.google.gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;

final class y extends al
{

    @Override
    protected String a(String s, Type type, Collection<Annotation> collection)
    {
        return s.toLowerCase();
    }

}
