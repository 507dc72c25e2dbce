// Stand-in for Rong IM (io.rong.imlib.MessageTag): the object name and storage flags of a message content class.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    // Not stored, not counted.
    int NONE = 0;
    // Stored in the conversation.
    int ISPERSISTED = 1;
    // Stored and counted as unread.
    int ISCOUNTED = 3;
    int STATUS = 16;

    String value();

    int flag() default ISCOUNTED;
}
