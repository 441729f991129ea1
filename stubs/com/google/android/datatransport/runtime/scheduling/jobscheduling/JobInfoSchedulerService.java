// Stand-in for datatransport's JobInfoSchedulerService (not served): the upload job service. No events
// are uploaded here, so a started job ends at once through app.scheduling.JobActionTask kind 0.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.scheduling.JobActionTask;

public class JobInfoSchedulerService extends JobService {
    public static int a;

    @Override
    public boolean onStartJob(JobParameters params) {
        new Handler(Looper.getMainLooper()).post(new JobActionTask(this, params, 0));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
