/*
 * Starts the Spring Boot application; its component scan picks up the filter components in
 * subpackages.
 */
package com.lanvirio.paginationfilter;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class PaginationfilterApplication {

	public static void main(String[] args) {
		SpringApplication.run(PaginationfilterApplication.class, args);
	}

}
