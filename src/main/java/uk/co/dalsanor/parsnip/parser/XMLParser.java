package uk.co.dalsanor.parsnip.parser;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import timber.log.Timber;

/**
 * Define generic file parser for XML files
 *
 */
public abstract class XMLParser<T> {
    /**
     * Simpleframework's serialiser to read in XML from the InputStream
     */
    public Serializer mSerialiser = new Persister();
    /**
     * Context for the application
     */
    public Context mContext = null;
    /**
     * The InputStream to be used with the serialiser to read in the XML data
     */
    public InputStream inputStream;
    /**
     * The dataset that will hold the parsed {@link T} object
     */
    public T dataSet;
    /**
     * The generic class implemented into the parser to read in and validate
     */
    public Class<T> datasetClass;

    /**
     * XML file parser constructor
     *
     * @param context   application context
     * @param classType {@link T} class to read into
     */
    public XMLParser(Context context, Class<T> classType) {
        // Set the application's context
        this.setContext(context);

        // Set the class to read the XML file into
        this.datasetClass = classType;
    }

    /**
     * Processes the stream of data from the stream document
     *
     * @throws Exception any error raised while reading, parsing or post-processing
     */
    public void process() throws Exception {
        // read in the file as an input stream via the custom read in method
        this.readFile();

        // parse the stream into the XML parser
        this.parseFile();

        // tasks to run on completion of the parse
        this.onPostParse();
    }

    /**
     * Read the file in, providing the input stream for processing
     *
     * @throws Resources.NotFoundException Resource file could not be found
     * @throws IOException                 IO processing error during the read in
     */
    public abstract void readFile() throws Resources.NotFoundException, IOException;

    /**
     * Parses the input stream using the {@link Persister} framework, producing the {@link T} object
     * If the file has not been read in throws an {@link IOException}
     *
     * @throws Exception any error that occurs in file serialisation
     */
    public void parseFile() throws Exception {
        // readFile() must hand a stream to setInputStream() first; otherwise this fails before the
        // serialiser is touched. process() always calls readFile() just before, so this check
        // trips when a subclass leaves the stream null or parseFile() is called on its own.
        if (this.getInputStream() == null) {
            throw new IOException("IO Error: File not read in");
        }

        // dataSet is replaced only when the read succeeds. If it throws, the previous value stays.
        try {
            this.dataSet = this.serialiseDataFromFile();
        } finally {
            this.getInputStream().close();
        }
        Timber.d("Parsed XML file");
    }

    /**
     * Serialises the XML document into the provided {@link T} object
     *
     * @return populated {@link T} object
     * @throws Exception any fatal error during serialisation
     */
    public T serialiseDataFromFile() throws Exception {
        // Reads into the class given to the constructor, so the XML root must map onto
        // datasetClass.
        return this.getSerialiser().read(datasetClass, this.getInputStream());
    }

    /**
     * Run tasks on completion of parsing the file
     *
     * @throws Exception any error raised by the tasks
     */
    public void onPostParse() throws Exception {

    }


    // Accessor and Mutator methods

    public Serializer getSerialiser() {
        return mSerialiser;
    }

    /**
     * Takes effect only if set before process() or parseFile() runs.
     */
    public void setSerialiser(Serializer serialiser) {
        this.mSerialiser = serialiser;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public Class<T> getDatasetClass() {
        return datasetClass;
    }

    public T getDataSet() {
        return dataSet;
    }
}
