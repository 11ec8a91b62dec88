/*
 * Writes leveled log messages to an optional PrintWriter and to the console, and looks up message
 * texts from properties. Each public logging method tags its message with a Level and passes it to
 * logInternal, which drops it unless its level value reaches the configured threshold. A surviving
 * message goes to the PrintWriter, if one is set, and to System.out or System.err while console
 * output is enabled. Command headers share a step counter that numbers them in call order. Message
 * texts come from caller-supplied properties first, then from defaults loaded from a classpath
 * resource at construction.
 */
package ru.jalnovio.nspkutils.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

public class LogHandler implements Log {
    /**
     * Numbers command headers starting at 1; being atomic, concurrent header calls still each get
     * a distinct number.
     */
    private AtomicInteger stepNo = new AtomicInteger(1);

    private PrintWriter printWriter = null;

    /**
     * Default ALL has value 0, the lowest, so every message passes until a higher threshold is
     * set.
     */
    private Level level = Level.ALL;

    private boolean enableSystemOut = true;
    
    public static final int INDENT_SIZE = 2;
    public static final String COMMAND_HEADER_FRAMING = "------------------------------------------------";
    public enum Level {
        /**
         * Values define the order used for filtering: a message is written when its value is at
         * least the threshold's. With INFO(5) as threshold, COMMAND(6) and ERROR(8) pass while
         * DEBUG(3) is dropped. OFF(13) is above every level these methods log with, so it silences
         * all output.
         */
        ALL(0), WARNING(1), TRACE(2), DEBUG(3), PROCEDUREBYTE(4), INFO(5), COMMAND(6), ERROR(8), MAINPONTS(9), CONTROLLINGSAMPLE_FULL(10), CRYPTO_CONTROLLINGSAMPLE(11), CONTROLLINGSAMPLE(12), OFF(13);
        private int value;
        Level(int value) {
            this.value = value;
        }
        public int getValue() { return value; }
    }
    
   
    public LogHandler(Properties currentProperties){
        //Read default properties from resources
        try (InputStream input = LogHandler.class.getResourceAsStream("/logMessages.properties")) {
            
            try (InputStreamReader isreader = new InputStreamReader(input, "UTF-8")) {
                defaultProperties.load(isreader);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        //set properties from file
        this.currentProperties = currentProperties;
    }
    public LogHandler(){
        //Read default properties from resources
        try (InputStream input = LogHandler.class.getResourceAsStream("/logMessages.properties")) {
           
            try (InputStreamReader isreader = new InputStreamReader(input, "UTF-8")) {
                defaultProperties.load(isreader);
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        
        
    }
    
    /**
     * Field initializers run before any constructor body, so this object already exists when the
     * constructors load into it.
     */
    public Properties defaultProperties = new Properties();
    /**
     * The one-argument constructor and setProperiesFile replace this object rather than merging
     * into it.
     */
    public Properties currentProperties = new Properties();

     
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void resetStepNo() {
        stepNo.set(1);
    }
    
    @Override
    public void warning(String message) {
        logInternal("WARNING: " + message, Level.WARNING); 
    }

    @Override
    public void debug(String message) {
        logInternal("DEBUG: " + message, Level.DEBUG); 
    }
    
    @Override
    public void mainPoint(String message) {
        logInternal("+++ " + message, Level.MAINPONTS); 
    }

    @Override
    public void controllingSample(String message) {
        logInternal(message, Level.CONTROLLINGSAMPLE); 
    }

    @Override
    public void cryptoControllingSample(String message) {
        logInternal(message, Level.CRYPTO_CONTROLLINGSAMPLE); 
    }
    
    @Override
    public void controllingSampleFull(String message) {
        logInternal(message, Level.CONTROLLINGSAMPLE_FULL); 
    }

    @Override
    public void info(String message) {
        logInternal(message, Level.INFO);
    }

    @Override
    public void error(String message) {
        logInternal(message, Level.ERROR);
    }

    @Override
    public void procedureByte(String message) {
        logInternal(message, Level.PROCEDUREBYTE);
    }

    @Override
    public void command(String message) {
        logInternal(message, Level.COMMAND);
    }
    
   
    @Override
    public void commandHeader(String message) {
        logInternal("\n" + COMMAND_HEADER_FRAMING, Level.COMMAND);
        // getAndIncrement returns the old value, so the first header shows "[Step 1]" and the next
        // "[Step 2]" until resetStepNo sets it back to 1.
        logInternal("[Step " + stepNo.getAndIncrement() + "] " + message, Level.COMMAND);
        logInternal(COMMAND_HEADER_FRAMING, Level.COMMAND);
    }  
    
    

    private void logInternal(String message, Level level) {
        if (level.getValue() >= this.level.getValue()) {
            if (printWriter != null) {
                printWriter.println(message);
                // Flushing after each line makes output visible without closing the writer.
                printWriter.flush();
            }
            if (enableSystemOut) {
              // Only ERROR messages go to standard error; all other levels go to standard output.
              if (level.equals(Level.ERROR)) {
                  System.err.println(message); 
              } else {
                  System.out.println(message);
              }
            }
        }  
    }

    @Override
    public void setPrintWriter(PrintWriter printWriter) {
        // Because null is rejected, a writer once set cannot be removed through this method.
        if (printWriter == null) {
            throw new IllegalArgumentException("Parameter 'printWriter' cannot be null");
        }
        this.printWriter = printWriter;
    }

    @Override
    public PrintWriter getPrintWriter() {
        // Without a set writer, each call builds a new writer on System.out; logInternal never
        // uses this fallback.
        return printWriter == null ? new PrintWriter(System.out) : printWriter;
    }

    public boolean isEnableSystemOut() {
        return enableSystemOut;
    }

    public void setEnableSystemOut(boolean enableSystemOut) {
        this.enableSystemOut = enableSystemOut;
    }
    
    /**
     * Method takes string key of property and returns value if it is exist or returns key.
     * @param key name of property
     * @return finded value or key if property wasn't found
     */
    @Override
    public String getProperty(String key){
        // The current value wins; the default only fills in when the current properties lack the
        // key, and a key found in neither comes back unchanged.
        String keyValue = currentProperties.getProperty(key, defaultProperties.getProperty(key));
        return keyValue != null ? keyValue : key;
    }
    
    @Override
    public void setProperiesFile(Properties currentProperties){
        this.currentProperties = currentProperties;
    }
    
    
}
