/*
 * Declares one Spring scheduled executor bean, sized and named from the
 * executor.membershipScheduled properties. Neither placeholder has a default, so both properties
 * must be set for the context to start.
 */
package com.lanvirio.mobileauth.otp.executors;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;

@Configuration
@SuppressWarnings({"all"})
public class ScheduledThreadPool {

    /**
     * Properties for Auth service membership scheduler with basic thread pool.
     */
    @Value("${executor.membershipScheduled.nthread}")
    private int membershipScheduledExecutorServiceThread;

    @Value("${executor.membershipScheduled.name}")
    private String membershipScheduledExecutorServiceName;


    @Bean(name = "membershipScheduledExecutorService")
    public ScheduledExecutorService getmembershipScheduledExecutorService() {
        // This many core threads run the delayed and periodic tasks, and later tasks wait in an
        // unbounded delay queue. A negative count throws IllegalArgumentException at startup.
        return Executors.newScheduledThreadPool(membershipScheduledExecutorServiceThread,
                new CustomizableThreadFactory(this.membershipScheduledExecutorServiceName));
    }


}
