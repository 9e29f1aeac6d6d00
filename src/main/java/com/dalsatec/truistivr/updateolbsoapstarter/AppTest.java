package com.dalsatec.truistivr.updateolbsoapstarter;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * Unit test for simple App.
 */
public class AppTest 
    extends TestCase
{
    /**
     * Create the test case
     *
     * @param testName name of the test case
     */
    public AppTest( String testName )
    {
        super( testName );
    }

    /**
     * @return the suite of tests being tested
     */
    public static Test suite()
    {
        // JUnit 3 picks up every public void method whose name starts with "test" in this class.
        return new TestSuite( AppTest.class );
    }

    /**
     * Trivial placeholder test.
     */
    public void testApp()
    {
        // Always passes, so a green run proves only that the suite loads.
        assertTrue( true );
    }
}
