/*
 * Handler implementing three interfaces, where obj0 and obj1 mean different things in each method.
 * traceExecute treats them as a trace section name and a component whose factory it runs inside
 * that section. execute treats them as an executor and a task listener and registers them
 * together. invoke passes them with its argument to kb0.a.
 */
package app.tracing;

import android.os.Trace;

import components.Component;
import components.Container;
import components.Factory;

import deferred.DeferredValue;
import deferred.ValueProvider;

import executors.ExecutorListener;

import java.util.concurrent.ExecutorService;

import registry.ListenerRegistry;

import tasks.TaskRunner;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.q20;
import yads.ye_2;

public final class TracedRequestHandler implements Factory, mf1, DeferredValue.Handler {
    public TracedRequestHandler(Object obj0, Object obj1) {
        this.obj0 = obj0;
        this.obj1 = obj1;
    }

    @Override
    public Object traceExecute(Container container) {
        String str = (String)obj0;
        Component component = (Component)obj1;
        try {
            // The finally block makes sure endSection runs even when the factory throws, so trace
            // sections on this thread stay paired.
            Trace.beginSection(str);
            return component.factory.traceExecute(container);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public void execute(ValueProvider provider) {
        // The provider's value must be a ListenerRegistry; it receives a new ExecutorListener that
        // wraps this executor and listener.
        ExecutorService executor = (ExecutorService)this.obj0;
        TaskRunner.Listener listener = (TaskRunner.Listener)this.obj1;
        ((ListenerRegistry) provider.get()).add(new ExecutorListener(executor, listener));
    }

    @Override
    public void invoke(Object af) {
        kb0.a((ye_2) this.obj0, (q20) this.obj1, (af_2) af);
    }

    public final Object obj0;
    public final Object obj1;
}
