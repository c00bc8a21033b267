/*
 * Builds the DEPT application through DefaultApplicationBuilder with a SHELL home for org 01 and
 * user ADMIN. It checks the class returned, closes the application, and checks that an unknown
 * code gives null. The assumption on the DEPT class file makes JUnit skip the test when that class
 * is not on the classpath.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.Application;
import com.bririren.framework.ApplicationHome;
import com.bririren.persistence.LocalPersistence;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeNotNull;

/**
 * Builds applications by app code, on the database of db/. Skipped while DEPT is not in the build.
 */
public class DefaultApplicationBuilderTest {

    @Test
    public void buildsTheApplicationOfTheCode() {
        assumeNotNull(DefaultApplicationBuilderTest.class.getClassLoader().getResource("com/solrolin/app/dept/DEPT.class"));
        // Points the persistence layer at db/persistence.properties only when no path was already
        // set, so a path given on the command line wins.
        if (System.getProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH) == null) {
            System.setProperty(LocalPersistence.PERSISTENCE_CONFIG_FILE_PATH, new File("db/persistence.properties").getAbsolutePath());
        }
        ApplicationHome home = new ApplicationHome("SHELL", "EN", "01", "01", "ADMIN");
        Application application = new DefaultApplicationBuilder().buildApplication("DEPT", home, false);
        assertNotNull(application);
        assertEquals("com.solrolin.app.dept.DEPT", application.getClass().getName());
        application.close(Application.CLOSE_CONDITION_FORCE);

        // The same home is reused after the first application was closed.
        assertNull(new DefaultApplicationBuilder().buildApplication("NOSUCHAPP", home, false));
    }
}
