// Stand-in for Firebase JobDispatcher (not served here): the members this project calls, handing
// each job to the framework JobScheduler.
package com.firebase.jobdispatcher;

public final class Job {
    final String tag;
    final Class<? extends JobService> service;
    final boolean recurring;
    final boolean replaceCurrent;
    final Trigger trigger;
    final RetryStrategy retryStrategy;
    final int[] constraints;

    private Job(Builder b) {
        tag = b.tag;
        service = b.service;
        recurring = b.recurring;
        replaceCurrent = b.replaceCurrent;
        trigger = b.trigger;
        retryStrategy = b.retryStrategy;
        constraints = b.constraints;
    }

    public static final class Builder {
        private String tag;
        private Class<? extends JobService> service;
        private boolean recurring;
        private boolean replaceCurrent;
        private Trigger trigger = Trigger.NOW;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private int[] constraints = {};

        public Builder setTag(String tag) { this.tag = tag; return this; }
        public Builder setService(Class<? extends JobService> service) { this.service = service; return this; }
        public Builder setRecurring(boolean recurring) { this.recurring = recurring; return this; }
        public Builder setReplaceCurrent(boolean replaceCurrent) { this.replaceCurrent = replaceCurrent; return this; }
        /** Jobs live in the JobScheduler of this process; the lifetime is not kept across boots. */
        public Builder setLifetime(int lifetime) { return this; }
        public Builder setTrigger(Trigger trigger) { this.trigger = trigger; return this; }
        public Builder setRetryStrategy(RetryStrategy retryStrategy) { this.retryStrategy = retryStrategy; return this; }

        /** Constraint codes: 1 unmetered network, 2 any network. */
        public Builder setConstraints(int... constraints) { this.constraints = constraints; return this; }
        public Job build() {
            if (tag == null || service == null) throw new IllegalArgumentException("a job needs a tag and a service");
            return new Job(this);
        }
    }
}
