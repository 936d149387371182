/*
 * Two static registries are filled by register, which pairs a request class and a response class
 * under one type. getMessageType maps an outgoing request class to its type, and
 * createResponseMessage maps an incoming type back to a new response object. All three methods
 * synchronize on the class.
 */
package com.tencent.android.tpush.service.channel.protocol;

import com.e.a.a.g;
import com.tencent.android.tpush.service.channel.error.ResponseException;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows the message type of each request class and the class of each response type. A response
 * class is built from the packet body by its constructor taking a byte[].
 */
public final class PacketFactory {
    private static final Map<Class, Short> requestTypes = new HashMap<Class, Short>();
    private static final Map<Short, Class> responseClasses = new HashMap<Short, Class>();

    public static synchronized void register(short type, Class request, Class response) {
        // Registering a type again replaces both entries; a request class moved to a new type
        // keeps only the new type, but the old type's response entry stays.
        requestTypes.put(request, Short.valueOf(type));
        responseClasses.put(Short.valueOf(type), response);
    }

    public static synchronized short getMessageType(Class request) {
        Short type = requestTypes.get(request);
        // An unregistered request fails unchecked, unlike an unknown response, which throws the
        // checked ResponseException.
        if (type == null) {
            throw new IllegalArgumentException("unknown request " + request.getName());
        }
        return type.shortValue();
    }

    public static synchronized g createResponseMessage(short type, byte[] data) throws ResponseException {
        Class response = responseClasses.get(Short.valueOf(type));
        if (response == null) {
            throw new ResponseException("unknown response type " + type);
        }
        try {
            // getConstructor finds public constructors only, so the response class needs a public
            // byte[] constructor; in ChannelTest, type 3 builds a Resp from the bytes of "ok".
            return (g) response.getConstructor(byte[].class).newInstance(data);
        } catch (Exception e) {
            // Any reflection failure, including an exception thrown inside the constructor,
            // becomes a ResponseException.
            throw new ResponseException("can't build " + response.getName() + ": " + e);
        }
    }
}
