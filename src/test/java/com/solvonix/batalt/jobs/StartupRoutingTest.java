package com.solvonix.batalt.jobs;

import com.solvonix.batalt.AppTestBase;
import com.solvonix.batalt.controller.LoginActivity;
import com.solvonix.batalt.controller.activity.LauncherActivity;

import org.junit.Test;

/** Job 1: start-up routing. */
public class StartupRoutingTest extends AppTestBase {

    @Test
    public void noStoredUserOpensLogin() {
        LauncherActivity launcher = start(LauncherActivity.class);
        waitForStart(launcher, LoginActivity.class);
    }
}
