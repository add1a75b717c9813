// Stand-in for Google Fit (com.google.android.gms:play-services-fitness): not served at a version that
// fits; a plain replacement of the members this app calls. It has no sensors of its own.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

/** Which sensor data to deliver, and how often. */
public class SensorRequest {
    private final DataSource dataSource;
    private final DataType dataType;
    private final long samplingRateMicros;

    SensorRequest(DataSource dataSource, DataType dataType, long samplingRateMicros) {
        this.dataSource = dataSource;
        this.dataType = dataType;
        this.samplingRateMicros = samplingRateMicros;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getSamplingRate(TimeUnit unit) {
        return unit.convert(samplingRateMicros, TimeUnit.MICROSECONDS);
    }

    public static class Builder {
        private DataSource dataSource;
        private DataType dataType;
        private long samplingRateMicros;

        public Builder setDataSource(DataSource dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setSamplingRate(long interval, TimeUnit unit) {
            this.samplingRateMicros = unit.toMicros(interval);
            return this;
        }

        public SensorRequest build() {
            return new SensorRequest(dataSource, dataType, samplingRateMicros);
        }
    }
}
