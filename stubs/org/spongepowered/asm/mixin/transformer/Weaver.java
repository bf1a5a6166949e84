// Stand-in for the Mixin runtime: a host class extends its mixin, sets its shadows and injects its handlers.
package org.spongepowered.asm.mixin.transformer;

import java.lang.reflect.*;
import java.util.Arrays;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class Weaver {
    public static <R> CallbackInfoReturnable<R> inject(Object host, String method, Object... args) {
        CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, true);
        Object[] handlerArgs = Arrays.copyOf(args, args.length + 1);
        handlerArgs[args.length] = callback;
        try {
            // Runs handlers found by reflection at each call, in getDeclaredMethods' unspecified
            // order, where Mixin merges them into bytecode by priority.
            for (Method handler : host.getClass().getSuperclass().getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject != null && inject.method()[0].startsWith(method) && !callback.isCancelled()) {
                    handler.setAccessible(true);
                    handler.invoke(host, handlerArgs);
                }
            }
            return callback;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void shadow(Object host, Object... namesAndValues) {
        try {
            for (int i = 0; i < namesAndValues.length; i += 2) {
                Field field = host.getClass().getSuperclass().getDeclaredField((String) namesAndValues[i]);
                field.setAccessible(true);
                field.set(host, namesAndValues[i + 1]);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
