/*
 * Runs Runnables on a shared, lazily created cached thread pool. Each Future is tracked in a map
 * keyed by its hashCode, so callers can cancel it later by that key. submit drops finished futures
 * before adding a new one. cancel removes an entry and interrupts it if it is still running. All
 * state is static, so every caller shares one executor and one map.
 */
package com.my.sdk.stpush.business.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public  class TaskManager {
        public static ExecutorService executor;
        /**
         * Maps each key returned by submit to its Future. It is a ConcurrentHashMap so that
         * cancelAll can remove entries while iterating over its values.
         */
        public static ConcurrentHashMap<Integer,Future> futures = new ConcurrentHashMap<>();

        /**
         * Cancels every tracked future by looking each one up again through its own hashCode,
         * which is the key submit used.
         */
        public static void cancelAll(){
                Collection<Future> values = futures.values();
                if(values.size() > 0){
                        for (Future value:values) {
                                cancel(value.hashCode());
                        }
                }
        }
        /**
         * Creates the pool only once. Any futures still in the map when it is created are
         * cancelled and removed.
         */
        public static void initExecutor(){
                if(executor == null){
                        executor = Executors.newCachedThreadPool();
                        cancelAll();
                }
        }

        public static Integer submit(Runnable runnable){
                if(executor == null){
                        initExecutor();
                }
                // Removes completed or cancelled futures here, so the map holds only work that may
                // still be running.
                for (Iterator<Future> it = futures.values().iterator(); it.hasNext(); ) {
                        if (it.next().isDone()) {
                                it.remove();
                        }
                }
                Future<?> future = executor.submit(runnable);
                // The caller keeps this key to pass to cancel later.
                Integer key = future.hashCode();
                futures.put(key, future);
                return key;
        }

        public static void cancel(Integer key){
                Future future = futures.get(key);
                if(future !=null){
                        futures.remove(key);
                        // Cancels with interruption only when the task is not already finished.
                        // The entry is removed from the map either way.
                        if(!future.isDone() && !future.isCancelled() && executor!=null){
                                future.cancel(true);
                        }
                }
        }

}
