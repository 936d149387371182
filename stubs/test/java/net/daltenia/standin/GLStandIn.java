// Renderer stand-in, part 2: a GL20 made with java.lang.reflect.Proxy. Shaders compile and link
// (1 for GL_COMPILE_STATUS and GL_LINK_STATUS, 0 for other glGet*iv queries), glGen* and glCreate*
// give increasing ids, glGetString a short text, and every other call the default value.
package net.daltenia.standin;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class GLStandIn implements InvocationHandler {

	private final AtomicInteger nextId = new AtomicInteger(1);

	public static GL20 create() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] { GL20.class }, new GLStandIn());
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class type = method.getReturnType();
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) {
				return proxy == args[0];
			}
			return name.equals("hashCode") ? (Object) System.identityHashCode(proxy) : "GL20 stand-in";
		}
		if ((name.startsWith("glGen") || name.startsWith("glCreate")) && type == int.class) {
			return nextId.getAndIncrement();
		}
		if (name.startsWith("glGen") && args.length == 2 && args[1] instanceof IntBuffer) {
			IntBuffer ids = (IntBuffer) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				ids.put(ids.position() + i, nextId.getAndIncrement());
			}
			return null;
		}
		if (name.startsWith("glGet") && name.endsWith("v") && type == void.class && args[args.length - 1] instanceof IntBuffer) {
			int pname = (Integer) args[args.length - 2];
			IntBuffer params = (IntBuffer) args[args.length - 1];
			// A real GL driver writes each shader's actual compile or link result and its true
			// limits for other queries; here compiling never fails and every other queried value
			// reads 0.
			params.put(params.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}
		if (name.equals("glGetString")) {
			return "GL stand-in";
		}
		if (type == boolean.class) {
			return false;
		}
		if (type == int.class) {
			return 0;
		}
		if (type == float.class) {
			return 0f;
		}
		if (type == long.class) {
			return 0L;
		}
		return null;
	}
}
