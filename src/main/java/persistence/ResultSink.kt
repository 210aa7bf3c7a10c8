package persistence

/** Marks an object that receives the results of persistence work. */
interface ResultSink
